// Stand-in for the Audience Network adapter whose config toggle listener reports to it.
package com.facebook.ads.internal.adapters;

public interface k4b {
	void Htw();
}
