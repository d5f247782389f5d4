package com.talvebex.vertex.sorting.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Handles a failed Play Services connection: it starts the result's resolution when there is one,
 * calls connect again if sending that intent fails, and otherwise shows a plain OK dialog with the
 * given message.
 */
public final class PlayServicesErrorDialog {
	
	public static boolean showErrorDialog(Activity activity, GoogleApiClient client, ConnectionResult connectionResult, int requestCode, String message) {
		
		boolean maybe = false;
		if (connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult(activity, requestCode);
				maybe = true;
			} catch (IntentSender.SendIntentException e) {
				client.connect();
			}
		} else {
			(new AlertDialog.Builder(activity)).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
		}
		// True only when a resolution activity was actually started.
		return maybe;
	}
}
