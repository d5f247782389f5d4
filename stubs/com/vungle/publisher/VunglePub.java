// Stand-in for Vungle's VunglePub: no ad is ever playable (no fill); playing one posts onAdUnavailable.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private final AdConfig globalAdConfig = new AdConfig();
	private final List<EventListener> listeners = new ArrayList<>();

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
		listeners.clear();
		for (EventListener l : eventListeners)
			listeners.add(l);
	}

	public void clearEventListeners() {
		listeners.clear();
	}

	public boolean isAdPlayable() {
		return false;
	}

	public void playAd() {
		for (final EventListener l : new ArrayList<>(listeners))
			new Handler(Looper.getMainLooper()).post(() -> l.onAdUnavailable("No cached or streaming ad available"));
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
