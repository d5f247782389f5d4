/*
 * Adapts an AppLovin incentivized interstitial to the mediation adapter contract. init initializes
 * the SDK, creates the interstitial and preloads it with loadListener, which starts another
 * preload after each load failure. Readiness is read from the interstitial itself rather than
 * tracked here. show passes playbackListener and clickListener so that playback and click events
 * reach this adapter's helpers. pause and resume do nothing for this network.
 */
package com.talvebex.vertex.sorting.billing.ads.video;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.billing.mediation.AdAdapter;
import com.talvebex.vertex.sorting.billing.mediation.AdListener2;

import java.util.Properties;

public class AppLovinAdapter extends AdAdapter {

  /**
   * Package-visible so that AppLovinLoadListener can pass this same listener back to preload when
   * it retries.
   */
  AppLovinAdLoadListener loadListener = new AppLovinLoadListener(this);
  private AppLovinAdVideoPlaybackListener playbackListener = new VideoAdListener(this);
  private AppLovinAdClickListener clickListener = new AppLovinClickListener(this);
  AppLovinIncentivizedInterstitial interstitial;

  @Override
  public final void init(Entry entry, AdListener2 listener, Properties data) {
    super.init(entry, listener, data);

    AppLovinSdk.initializeSdk(entry);
    interstitial = AppLovinIncentivizedInterstitial.create(entry);
    interstitial.preload(loadListener);
  }

  @Override
  public final String getNetworkName() {
    return com.talvebex.vertex.AttributeList.lines[67];
  }

  @Override
  public final boolean isReady() {
    return interstitial.isAdReadyToDisplay();
  }

  @Override
  public final boolean show() {
    if (interstitial.isAdReadyToDisplay()) {
      // The null arguments leave those listener slots of show empty.
      interstitial.show(entry, null, playbackListener, null, clickListener);
      return true;
    }
    return false;
  }

  @Override
  public final void pause() {
  }

  @Override
  public final void resume() {
  }

  @Override
  public final void release() {
    // super.release runs first because nothing below uses entry.
    super.release();
    loadListener = null;
    interstitial = null;
    loadListener = null;
    clickListener = null;
    playbackListener = null;
  }
}
