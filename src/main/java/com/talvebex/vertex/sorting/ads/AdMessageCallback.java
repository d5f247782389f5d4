/*
 * Handles AdManager's handler messages: what 0 carries a message text that may show the next
 * cross-promotion image, and what 1 opens the image dialog.
 */
package com.talvebex.vertex.sorting.ads;

import android.os.Handler;
import android.os.Message;

final class AdMessageCallback implements Handler.Callback {
	
	final AdManager host;
	AdMessageCallback(AdManager manager){
		this.host =manager;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) 
		{
		case 0:
	          String newMessage = msg.obj.toString();
	          if(newMessage!=null && host.adViews!=null){
	        	  ImageAdDialog imageAd = host.getPrimaryAd();
	        	  // Work is done only when an image ad exists, is enabled and the text differs
	        	  // from the skip tag.
	        	  if(imageAd!=null && imageAd.isEnabled() && newMessage.equals(AdManager.skipTag)==false ){
	        		  boolean showSmartAd=false;
	        		  for (BaseAdView adView : host.adViews) {
	        			  if(adView!=null && (newMessage.equals(BaseAdView.bannerKeyA) ||  adView.getTitle().equals(newMessage) || adView.getKey().equals(newMessage)) && adView.isEnabled(newMessage)){
	        				  showSmartAd=true;
	            				  break;
	            			  }
	        		}
	        		// The image is shown only if no adapter reports itself enabled for the text,
	        		// checked first against matching keys or titles and then across all adapters.
	        		if(showSmartAd==false){
	        			for (BaseAdView adView : host.adViews) {
	        				if(adView!=null && adView.isEnabled(newMessage)){
	        					showSmartAd=true;
	        					break;
	    						}
						}
	        		}
	        		if(showSmartAd==false){
	        			imageAd.showNextImage();
						}
	        	  }
	          }
	          break;
		case 1:
			 ImageAdDialog imageAd1 = host.getPrimaryAd();
	          if(imageAd1!=null){
	        	  imageAd1.showImageDialog();
	          }
			break;
		}
		// Returning false lets the Handler's own handleMessage run too; the plain Handler used
		// here does nothing there.
		return  false;
	}
}
