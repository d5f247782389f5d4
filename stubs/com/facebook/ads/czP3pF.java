// Stand-in for the Audience Network interstitial listener: loaded, error, dismissed.
package com.facebook.ads;

public interface czP3pF {
	void zac();

	void iG();

	void xQu();
}
