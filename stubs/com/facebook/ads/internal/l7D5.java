// Stand-in for the Audience Network ad controller: there is no ad network here, so every load answers no fill.
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.adapters.J0fmqfwAO;

public final class l7D5 {
	/**
	 * The no-fill answer comes like a server's, on the main thread some time after the request, so a
	 * listener that loads again at once does not keep the main thread busy.
	 */
	private static final long NO_FILL_DELAY_MS = 10000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable noFill = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.zac(com.facebook.ads.internal.mqj.lPQDHNgD69.zac(com.facebook.ads.internal.mqj.l7D5.NO_FILL, null));
			}
		}
	};
	private J0fmqfwAO listener;

	public l7D5(Context context, String placementId, com.facebook.ads.internal.mqj.o4lQ0f template,
			com.facebook.ads.internal.mqj.se placementType, com.facebook.ads.internal.mqj.m2J size) {
	}

	public void zac(J0fmqfwAO listener) {
		this.listener = listener;
	}

	/** Loads an ad, with an optional bid payload; one answer per pending load. */
	public void zac(String bidPayload) {
		handler.removeCallbacks(noFill);
		handler.postDelayed(noFill, NO_FILL_DELAY_MS);
	}

	/** Destroys the controller; a pending answer is dropped. */
	public void zac(boolean destroyed) {
		handler.removeCallbacks(noFill);
		listener = null;
	}

	/** Destroys a full-screen ad's controller, as zac(true). */
	public void EXW8() {
		zac(true);
	}

	/** Stops refreshing; loads here are never repeated by the controller. */
	public void f() {
	}

	/** Called when an ad is shown; none is. */
	public void KVa() {
	}

	/** The response of the last loaded ad; none. */
	public com.facebook.ads.internal.tQYa.sjSnQ0TSX xQu() {
		return null;
	}
}
