// Stand-in for the Audience Network ad loader: holds one load's state and hands its outcome to a load listener.
package com.facebook.ads.internal.tQYa;

import android.content.Context;

import java.util.Map;

public final class J0fmqfwAO {
	Context zac;
	Map f;
	com.facebook.ads.internal.Hw4.wIzI.J0fmqfwAO Htw;
	String oJpE;
	lPQDHNgD69 EXW8;
	private final AdLoadListener listener;

	J0fmqfwAO(Context context, AdLoadListener listener) {
		this.zac = context;
		this.listener = listener;
	}

	static void access$7200(J0fmqfwAO loader, com.facebook.ads.internal.mqj.lPQDHNgD69 error) {
		if (loader.listener != null) {
			loader.listener.onError(error);
		}
	}

	/** A response body; the stand-in cannot read ad markup, so it counts as an ad request failure. */
	static void access$7300(J0fmqfwAO loader, String content) {
		access$7200(loader, com.facebook.ads.internal.mqj.lPQDHNgD69.zac(com.facebook.ads.internal.mqj.l7D5.AD_REQUEST_FAILED, null));
	}

	static com.facebook.ads.internal.kkj.zwo.J0fmqfwAO access$4500(J0fmqfwAO loader) {
		return new ResponseHandler(loader);
	}
}
