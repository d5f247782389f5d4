// Stand-in for the Audience Network rewarded video activity events.
package com.facebook.ads.internal.view.g.zwo;

public enum pnneYfP {
	REWARDED_VIDEO_END_ACTIVITY,
	REWARDED_VIDEO_ERROR;

	/** The event's name. */
	public String zac() {
		return name();
	}
}
