// Stand-in for the Audience Network ad error types.
package com.facebook.ads.internal.mqj;

public enum l7D5 {
	NO_FILL,
	NETWORK_ERROR,
	AD_REQUEST_FAILED,
	ERROR_MESSAGE;

	/** The type for a server error code; the stand-in knows no codes, so it gives the fallback. */
	public static l7D5 zac(int code, l7D5 fallback) {
		return fallback;
	}
}
