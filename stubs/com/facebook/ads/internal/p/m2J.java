// Stand-in for the Audience Network ad view delegate: destroy.
package com.facebook.ads.internal.p;

public interface m2J {
	void iG();
}
