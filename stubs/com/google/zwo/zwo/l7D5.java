// Stand-in for the AdMob mediation adapter's rewarded video part: loads through Google Mobile Ads, which answers no fill.
package com.google.zwo.zwo;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class l7D5 {
	/** The mediation listener that se hands the rewarded video events to. */
	Listener Htw;
	private RewardedVideoAd rewardedVideoAd;

	/** Loads a rewarded video for this ad unit; its events reach the listener later, through se. */
	public void loadAd(Context context, String adUnitId, Listener listener) {
		Htw = listener;
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
		rewardedVideoAd.setRewardedVideoAdListener(new se(this));
		rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
	}

	/** After a close the video is used up. */
	static void access$4500(l7D5 adapter) {
		adapter.rewardedVideoAd = null;
	}

	public interface Listener {
		void onAdLoaded(l7D5 adapter);

		void onAdOpened(l7D5 adapter);

		void onVideoStarted(l7D5 adapter);

		void onAdClosed(l7D5 adapter);

		void onRewarded(l7D5 adapter, RewardItem reward);

		void onAdLeftApplication(l7D5 adapter);

		void onAdFailedToLoad(l7D5 adapter, int errorCode);
	}
}
