// Stand-in for the Audience Network HTTP response: its body; no request is ever sent here, so none is made.
package com.facebook.ads.internal.kkj.zwo;

public final class nOIyWAOvpR {
	public String KVa() {
		return null;
	}
}
