// Stand-in for the Audience Network HTTP error: a failed request with the server's response.
package com.facebook.ads.internal.kkj.zwo;

public final class r2te5Glt4 extends Exception {
	private final nOIyWAOvpR response;

	public r2te5Glt4(String message, nOIyWAOvpR response) {
		super(message);
		this.response = response;
	}

	public nOIyWAOvpR zac() {
		return response;
	}
}
