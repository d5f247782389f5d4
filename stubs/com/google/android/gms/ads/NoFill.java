// Stand-in helper for Google Mobile Ads: posts the no-fill answer a while after a request, never inside it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
	static final long DELAY_MS = 10000;

	static void post(final AdListener listener) {
		if (listener != null)
			new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), DELAY_MS);
	}
}
