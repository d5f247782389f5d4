// Stand-in for the Audience Network banner ad size: the banner size and the interstitial size that banners reject.
package com.facebook.ads;

import com.facebook.ads.internal.mqj.m2J;

public final class SVG63 {
	/** The banner size the adapters ask for. */
	public static final SVG63 xQu = new SVG63();
	/** The interstitial size; a banner view rejects it. */
	public static final SVG63 iG = new SVG63();

	/** The internal size; the stand-in keeps none, as no ad is ever laid out. */
	public m2J zac() {
		return null;
	}
}
