// Stand-in for the Audience Network ad request types that the ad cache tells apart.
package com.facebook.ads.internal.mqj;

public enum pRswPTaA {
	BANNER,
	INTERSTITIAL,
	NATIVE
}
