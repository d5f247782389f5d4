package com.talvebex.vertex.sorting.ads;

import android.view.View;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.HitCallback;

/**
 * A tap on the ad image opens the market through the owning dialog and records the same tracking
 * event as the dialog's retry button.
 */
final class AdViewClickListener implements View.OnClickListener {
	
	final ImageAdDialog dialogOwner;
	
	AdViewClickListener(ImageAdDialog imageDialog) {
		
		this.dialogOwner = imageDialog;
	}
	
	@Override
	public final void onClick(View v) {
		
		dialogOwner.openMarket();
		dialogOwner.activity.trackEvent(AttributeList.lines[32], HitCallback.EMPTY_ARGS);
	}
}
