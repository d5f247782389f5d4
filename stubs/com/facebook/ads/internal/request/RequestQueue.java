// Stand-in for the Audience Network request queue: there is no ad server here, so nothing is sent.
package com.facebook.ads.internal.request;

import java.util.Map;

public final class RequestQueue {
	/** Invalidates the ad of this token on the server. */
	public void invalidate(String token) {
	}

	/** Sends a tracking request for this token. */
	public void zac(String token, Map data, String type, com.facebook.ads.internal.biIm.sjSnQ0TSX priority) {
	}
}
