// Stand-in for AppLovin's rewarded interstitial: each preload answers no fill (posted later); it never loads, shows or rewards.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinIncentivizedInterstitial {
	private AppLovinIncentivizedInterstitial() {
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(final AppLovinAdLoadListener listener) {
		if (listener != null)
			new Handler(Looper.getMainLooper()).postDelayed(() -> listener.failedToReceiveAd(AppLovinSdk.NO_FILL), 10000);
	}

	public boolean isAdReadyToDisplay() {
		return false;
	}

	/** Shows nothing: no ad is ever loaded. The reward and display listeners are not used. */
	public void show(Context context, Object rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
			Object displayListener, AppLovinAdClickListener clickListener) {
	}
}
