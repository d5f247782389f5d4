// Stand-in for Unity Ads: initializes, but no placement ever becomes ready (no fill); showing one posts an error.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

	private static IUnityAdsListener listener;
	private static boolean initialized;

	private UnityAds() {
	}

	public static boolean isSupported() {
		return true;
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
		listener = l;
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isReady(String placementId) {
		return false;
	}

	public static void show(Activity activity, final String placementId) {
		final IUnityAdsListener l = listener;
		if (l != null)
			new Handler(Looper.getMainLooper()).post(() -> l.onUnityAdsError(
					initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED, "Placement " + placementId + " is not ready"));
	}
}
