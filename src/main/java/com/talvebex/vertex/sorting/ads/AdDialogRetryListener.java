/*
 * Ad dialog button handler that dismisses the dialog, opens the market through the owning
 * ImageAdDialog and then records a tracking event, using the same event key as a tap on the ad
 * image.
 */
package com.talvebex.vertex.sorting.ads;

import android.content.DialogInterface;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.HitCallback;

final class AdDialogRetryListener implements DialogInterface.OnClickListener {
	
	final ImageAdDialog dialogOwner;
	
	AdDialogRetryListener(ImageAdDialog imageDialog) {
		
		this.dialogOwner = imageDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		dialogOwner.openMarket();
		dialogOwner.activity.trackEvent(AttributeList.lines[32], HitCallback.EMPTY_ARGS);
	}
}
