// Stand-in for Play services' GoogleApiClient (its Builder and callback interfaces nested as in the real API): sign-in answers not signed in, posted after connect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	private final OnConnectionFailedListener failedListener;

	GoogleApiClient(OnConnectionFailedListener failedListener) {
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

	/** Connection callbacks: never called, since the client never connects. */
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
		}

		/** Connection callbacks: never called, since the client never connects. */
		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(failedListener);
		}
	}
}
