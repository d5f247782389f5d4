/*
 * Positive-button handler for ImageAdDialog: dismisses the dialog, tracks the event named by
 * AttributeList.lines[29] with no arguments, then calls the entry's onTick.
 */
package com.talvebex.vertex.sorting.ads;

import android.content.DialogInterface;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.HitCallback;

final class DismissClickListener implements DialogInterface.OnClickListener{

	final ImageAdDialog owner;
	
	DismissClickListener(ImageAdDialog imageAd){
		this.owner = imageAd;
	}
	
	@Override
	public final  void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.trackEvent(AttributeList.lines[29],HitCallback.EMPTY_ARGS);
		owner.activity.onTick();
	}
}
