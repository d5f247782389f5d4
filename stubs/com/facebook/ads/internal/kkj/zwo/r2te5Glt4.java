// Stand-in for the Audience Network HTTP error: a failed request with the server's response; no request is ever sent here, so none is made.
package com.facebook.ads.internal.kkj.zwo;

public final class r2te5Glt4 extends Exception {
	public nOIyWAOvpR zac() {
		return null;
	}
}
