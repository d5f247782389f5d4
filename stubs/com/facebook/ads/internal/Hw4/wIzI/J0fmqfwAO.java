// Stand-in for the Audience Network HTTP client: there is no ad server here, so nothing is sent (no loader ever runs).
package com.facebook.ads.internal.Hw4.wIzI;

import android.content.Context;

import com.facebook.ads.internal.kkj.zwo.WHl2mEhvsE;

public final class J0fmqfwAO {
	public static J0fmqfwAO zac(Context context, boolean nativeFormat) {
		return new J0fmqfwAO();
	}

	public void zac(String url, WHl2mEhvsE parameters, com.facebook.ads.internal.kkj.zwo.J0fmqfwAO handler) {
	}
}
