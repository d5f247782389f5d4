// Stand-in for Vungle's VunglePub: no ad is ever playable (no fill), so none is played.
package com.vungle.publisher;

import android.content.Context;

public final class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private final AdConfig globalAdConfig = new AdConfig();

	private VunglePub() {
	}

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	public void setEventListeners(EventListener... eventListeners) {
	}

	public void clearEventListeners() {
	}

	public boolean isAdPlayable() {
		return false;
	}

	public void playAd() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
