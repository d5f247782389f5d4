package com.talvebex.vertex.sorting.billing.ads.video;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Keeps AppLovin preloading until an ad arrives.
 */
final class AppLovinLoadListener implements AppLovinAdLoadListener {
  final AppLovinAdapter adapter;

  AppLovinLoadListener(AppLovinAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void adReceived(AppLovinAd ad) {
  }

  @Override
  public final void failedToReceiveAd(int error) {
    // Every load failure starts another preload at once, unless the adapter was released.
    if (adapter.interstitial != null) {
      adapter.interstitial.preload(adapter.loadListener);
    }
  }
}
