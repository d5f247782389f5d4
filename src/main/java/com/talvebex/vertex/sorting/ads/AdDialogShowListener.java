package com.talvebex.vertex.sorting.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

/**
 * When the ad dialog appears, its neutral button text is coloured red.
 */
final class AdDialogShowListener implements DialogInterface.OnShowListener {
	
	final ImageAdDialog dialogOwner;
	
	AdDialogShowListener(ImageAdDialog imageDialog) {
		
		this.dialogOwner = imageDialog;
	}
	
	@Override
	public final void onShow(DialogInterface dialog) {
		
		// getButton returns the buttons only after the dialog is shown, which is why this runs in
		// onShow; a neutral button must have been set, otherwise this is null.
		Button neu = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
		neu.setTextColor(Color.RED);
	}
}
