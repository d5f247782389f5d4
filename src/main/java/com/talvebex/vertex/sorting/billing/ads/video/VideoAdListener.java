/*
 * Relays AppLovin playback callbacks to the owning adapter, preloading the next interstitial as
 * soon as one starts and reporting completion to the adapter's listener.
 */
package com.talvebex.vertex.sorting.billing.ads.video;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

final class VideoAdListener implements AppLovinAdVideoPlaybackListener {
	final AppLovinAdapter owner;

	VideoAdListener(AppLovinAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void videoPlaybackBegan(AppLovinAd ad) {
		// Preloading at playback start means another ad is already loading while this one plays.
		owner.interstitial.preload(owner.loadListener);
	}

	@Override
	public final void videoPlaybackEnded(AppLovinAd ad, double percentPlayed,
			boolean watchedFully) {
		// The listener is optional; percentPlayed is not passed on, only the full-watch flag.
		if (owner.listener != null) {
			owner.listener.onAdFinished(watchedFully);
		}
	}
}
