// Stand-in for the Audience Network internal ad size: width and height.
package com.facebook.ads.internal.mqj;

public interface m2J {
	int zac();

	int iG();
}
