// Stand-in for AppLovin's AppLovinInterstitialAd: no interstitial is ever ready.
package com.applovin.adview;

import android.content.Context;

public final class AppLovinInterstitialAd {
	private AppLovinInterstitialAd() {
	}

	public static boolean isAdReadyToDisplay(Context context) {
		return false;
	}

	public static void show(Context context) {
	}
}
