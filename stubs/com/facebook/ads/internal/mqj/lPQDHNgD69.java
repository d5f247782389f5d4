// Stand-in for the Audience Network internal ad error: a type and a message.
package com.facebook.ads.internal.mqj;

public final class lPQDHNgD69 {
	final l7D5 type;
	final String message;

	private lPQDHNgD69(l7D5 type, String message) {
		this.type = type;
		this.message = message;
	}

	public static lPQDHNgD69 zac(l7D5 type, String message) {
		return new lPQDHNgD69(type, message);
	}

	public static lPQDHNgD69 zac(J0fmqfwAO e) {
		return new lPQDHNgD69(l7D5.AD_REQUEST_FAILED, e.getMessage());
	}
}
