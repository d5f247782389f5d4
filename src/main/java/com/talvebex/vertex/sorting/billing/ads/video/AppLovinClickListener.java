package com.talvebex.vertex.sorting.billing.ads.video;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener handed to the AppLovin interstitial's show call; it keeps a reference to its
 * adapter but takes no action on a click.
 */
final class AppLovinClickListener implements AppLovinAdClickListener {
  final AppLovinAdapter adapter;

  AppLovinClickListener(AppLovinAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void adClicked(AppLovinAd ad) {
  }
}
