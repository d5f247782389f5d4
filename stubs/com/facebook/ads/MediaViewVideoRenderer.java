// Stand-in for the Audience Network media view video renderer: only the native ad field its listeners read.
package com.facebook.ads;

public class MediaViewVideoRenderer {
	/** The native ad being rendered; none here. */
	NativeAd zac;

	interface NativeAd {
		Controller iG();
	}

	interface Controller {
		void zac(boolean value);
	}
}
