// Stand-in for Unity Ads: initializes, but no placement ever becomes ready (no fill), so none is shown.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
	public enum FinishState { SKIPPED }

	public enum UnityAdsError { }

	private static boolean initialized;

	private UnityAds() {
	}

	public static boolean isSupported() {
		return true;
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isReady(String placementId) {
		return false;
	}

	public static void show(Activity activity, String placementId) {
	}
}
