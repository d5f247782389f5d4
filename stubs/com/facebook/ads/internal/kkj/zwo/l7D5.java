// Stand-in for the Audience Network request parameters factory.
package com.facebook.ads.internal.kkj.zwo;

public final class l7D5 {
	public static WHl2mEhvsE zac() {
		return new WHl2mEhvsE();
	}
}
