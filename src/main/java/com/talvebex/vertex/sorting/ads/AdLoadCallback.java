/*
 * File download listener that builds the primary ImageAdDialog from the downloaded file only when
 * the result code is 1; any other result leaves primaryAd unchanged.
 */
package com.talvebex.vertex.sorting.ads;

import com.talvebex.platform.files.FileListener;

final class AdLoadCallback implements FileListener {
	
	final AdManager owner;
	
	AdLoadCallback(AdManager owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onResult(int result, String file) {
		
		if (result==1) {
			owner.primaryAd = new ImageAdDialog(owner, owner.entry, file);
		}
	}
}
