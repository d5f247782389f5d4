// Stand-in for Play services' GoogleApiClient: sign-in answers not signed in, posted after connect.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	private final pH9LS failedListener;

	GoogleApiClient(pH9LS failedListener) {
		this.failedListener = failedListener;
	}

	public void connect() {
		if (failedListener != null)
			new Handler(Looper.getMainLooper()).post(() -> failedListener.onConnectionFailed(new ConnectionResult()));
	}

	public boolean isConnected() {
		return false;
	}

	public void disconnect() {
	}
}
