// Stand-in for the Audience Network ad server response base: its type and ad id.
package com.facebook.ads.internal.tQYa;

public class sjSnQ0TSX {
	private final int type;
	private final String id;

	sjSnQ0TSX(int type, com.facebook.ads.internal.rBjx.lPQDHNgD69 request, String id, String displayHtml, String placementId) {
		this.type = type;
		this.id = id;
	}

	/** One of RequestType's constants. */
	public int iG() {
		return type;
	}

	public String zac() {
		return id;
	}
}
