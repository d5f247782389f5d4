// Stand-in for Vungle's AdConfig: holds the play settings.
package com.vungle.publisher;

public class AdConfig {
	private boolean soundEnabled;
	private Orientation orientation;

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
