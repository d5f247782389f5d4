// Stand-in for the Audience Network ad placement types.
package com.facebook.ads.internal.mqj;

public enum se {
	BANNER,
	INTERSTITIAL,
	REWARDED_VIDEO
}
