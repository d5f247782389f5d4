// Stand-in for Play services' ConnectionResult: a failed connection that has no resolution on this machine.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
	/** Has a resolution: never, since there is no Play services app to resolve with. */
	public boolean hasResolution() {
		return false;
	}

	/** Starts the resolution: there is none to start. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
	}
}
