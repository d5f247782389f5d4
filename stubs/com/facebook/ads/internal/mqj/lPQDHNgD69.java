// Stand-in for the Audience Network internal ad error, made from a type and a message (nothing reads them).
package com.facebook.ads.internal.mqj;

public final class lPQDHNgD69 {
	public static lPQDHNgD69 zac(l7D5 type, String message) {
		return new lPQDHNgD69();
	}

	public static lPQDHNgD69 zac(J0fmqfwAO e) {
		return new lPQDHNgD69();
	}
}
