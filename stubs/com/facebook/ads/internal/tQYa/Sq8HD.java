// Stand-in for the Audience Network ad server response parser; the server's format is not rebuilt.
package com.facebook.ads.internal.tQYa;

import org.json.JSONException;

final class Sq8HD {
	/** Every body counts as unparsable. */
	static sjSnQ0TSX zac(String content) throws JSONException {
		throw new JSONException("ad server response not readable");
	}
}
