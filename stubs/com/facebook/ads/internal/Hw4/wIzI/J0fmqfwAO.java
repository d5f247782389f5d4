// Stand-in for the Audience Network HTTP client: there is no ad server here, so every request fails, posted.
package com.facebook.ads.internal.Hw4.wIzI;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.kkj.zwo.WHl2mEhvsE;

import java.io.IOException;

public final class J0fmqfwAO {
	public static J0fmqfwAO zac(Context context, boolean nativeFormat) {
		return new J0fmqfwAO();
	}

	public void zac(String url, WHl2mEhvsE parameters, final com.facebook.ads.internal.kkj.zwo.J0fmqfwAO handler) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.zac(new IOException("no ad server"));
			}
		});
	}
}
