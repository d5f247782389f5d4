// Stand-in for the Audience Network ad loader: holds one load's state; nothing here makes a loader, so no outcome is handed on.
package com.facebook.ads.internal.tQYa;

import android.content.Context;

import java.util.Map;

public final class J0fmqfwAO {
	Context zac;
	Map f;
	com.facebook.ads.internal.Hw4.wIzI.J0fmqfwAO Htw;
	String oJpE;
	lPQDHNgD69 EXW8;

	static void access$7200(J0fmqfwAO loader, com.facebook.ads.internal.mqj.lPQDHNgD69 error) {
	}

	static void access$7300(J0fmqfwAO loader, String content) {
	}

	static com.facebook.ads.internal.kkj.zwo.J0fmqfwAO access$4500(J0fmqfwAO loader) {
		return new ResponseHandler(loader);
	}
}
