// Stand-in for Play services' API client builder (obfuscated names kept as the app calls them): zac adds, iG builds.
package com.google.android.gms.common.api;

import android.content.Context;

public final class WHl2mEhvsE {
	private GoogleApiClient.OnConnectionFailedListener failedListener;

	public WHl2mEhvsE(Context context) {
	}

	/** Connection callbacks: never called, since the client never connects. */
	public WHl2mEhvsE zac(GoogleApiClient.ConnectionCallbacks callbacks) {
		return this;
	}

	public WHl2mEhvsE zac(GoogleApiClient.OnConnectionFailedListener listener) {
		this.failedListener = listener;
		return this;
	}

	public WHl2mEhvsE zac(Api api) {
		return this;
	}

	public WHl2mEhvsE zac(Scope scope) {
		return this;
	}

	public GoogleApiClient iG() {
		return new GoogleApiClient(failedListener);
	}
}
