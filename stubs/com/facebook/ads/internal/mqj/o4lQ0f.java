// Stand-in for the Audience Network ad templates that the ad loader tells apart.
package com.facebook.ads.internal.mqj;

public enum o4lQ0f {
	NATIVE_250,
	NATIVE_UNKNOWN,
	NATIVE_BANNER
}
