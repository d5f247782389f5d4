/*
 * Neutral-button handler for ImageAdDialog: dismisses the dialog, opens the fixed site through
 * openGameSite, tracks AttributeList.lines[31], then requests garbage collection.
 */
package com.talvebex.vertex.sorting.ads;

import android.content.DialogInterface;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.HitCallback;

final class OpenSiteClickListener implements DialogInterface.OnClickListener {
	final ImageAdDialog owner;
	OpenSiteClickListener(ImageAdDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.openGameSite();
		this.owner.activity.trackEvent(AttributeList.lines[31], HitCallback.EMPTY_ARGS);
		System.gc();
	}
}
