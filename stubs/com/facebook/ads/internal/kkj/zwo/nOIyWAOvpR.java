// Stand-in for the Audience Network HTTP response: its body.
package com.facebook.ads.internal.kkj.zwo;

public final class nOIyWAOvpR {
	private final String body;

	public nOIyWAOvpR(String body) {
		this.body = body;
	}

	public String KVa() {
		return body;
	}
}
