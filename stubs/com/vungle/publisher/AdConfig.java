// Stand-in for Vungle's AdConfig: takes the play settings; no ad is ever played, so none are kept.
package com.vungle.publisher;

public class AdConfig {
	public void setSoundEnabled(boolean soundEnabled) {
	}

	public void setOrientation(Orientation orientation) {
	}
}
