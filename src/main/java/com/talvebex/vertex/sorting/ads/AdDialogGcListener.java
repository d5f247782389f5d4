/*
 * Ad dialog button handler that dismisses the dialog, records a tracking event through the owning
 * dialog's activity, and then asks the VM for a garbage collection.
 */
package com.talvebex.vertex.sorting.ads;

import android.content.DialogInterface;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.HitCallback;

final class AdDialogGcListener implements DialogInterface.OnClickListener {
	
	final ImageAdDialog dialogOwner;
	
	AdDialogGcListener(ImageAdDialog imageDialog) {
		
		this.dialogOwner = imageDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		dialogOwner.activity.trackEvent(AttributeList.lines[30], HitCallback.EMPTY_ARGS);
		System.gc();
	}
}
