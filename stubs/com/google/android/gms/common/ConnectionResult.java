// Stand-in for Play services' ConnectionResult: a failed connection that has no resolution on this machine.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;
	private final int statusCode;

	public ConnectionResult(int statusCode) {
		this.statusCode = statusCode;
	}

	/** Has a resolution: never, since there is no Play services app to resolve with. */
	public boolean zac() {
		return false;
	}

	/** Starts the resolution: there is none to start. */
	public void zac(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution for status " + statusCode);
	}
}
