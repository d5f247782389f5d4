/*
 * Wraps a Google Mobile Ads rewarded video as one mediation adapter. init reads the app id and ad
 * unit id from the properties, initializes the SDK, registers this object as the listener and
 * starts the first load. The SDK callbacks update the adLoaded and rewarded flags, and each close
 * or load failure starts a new load. show only posts showAdTask to the UI thread; the result
 * reaches the shared listener through onRewarded or onRewardedVideoAdClosed.
 */
package com.talvebex.vertex.sorting.billing.ads.video;

import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.billing.mediation.AdAdapter;
import com.talvebex.vertex.sorting.billing.mediation.AdListener2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Properties;

public class AdMobAdapter extends AdAdapter implements RewardedVideoAdListener {

  private Runnable showAdTask = new ShowAdTask(this);
  private AdRequest adRequest;
  /**
   * Set only by onRewardedVideoAdLoaded and cleared by every loadAd, so isReady and show report
   * false while a request is pending.
   */
  private boolean adLoaded;
  /**
   * Lets onRewardedVideoAdClosed tell a close after a reward from an early close.
   */
  private boolean rewarded;
  private String adUnitId;
  RewardedVideoAd rewardedVideoAd;

  @Override
  public final void init(Entry entry, AdListener2 listener, Properties data) {
    super.init(entry, listener, data);

    String adMobAppId = data.getProperty(com.talvebex.vertex.AttributeList.lines[64]);
    adUnitId = data.getProperty(com.talvebex.vertex.AttributeList.lines[65]);

    MobileAds.initialize(entry, adMobAppId);
    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(entry);
    rewardedVideoAd.setRewardedVideoAdListener(this);
    adRequest = new AdRequest.Builder().build();
    loadAd();
  }

  private void loadAd() {
    // Both flags are reset before the request, so the ad just shown cannot be offered again and
    // the next close is judged afresh.
    adLoaded = false;
    rewarded = false;
    rewardedVideoAd.loadAd(adUnitId, adRequest);
  }

  @Override
  public final boolean isReady() {
    return adLoaded;
  }

  @Override
  public final boolean show() {
    if (adLoaded) {
      entry.runOnUiThread(showAdTask);
      return true;
    }

    return false;
  }

  @Override
  public final String getNetworkName() {
    return com.talvebex.vertex.AttributeList.lines[66];
  }

  @Override
  public final void pause() {
    rewardedVideoAd.pause(entry);
  }

  @Override
  public final void resume() {
    rewardedVideoAd.resume(entry);
  }

  @Override
  public final void release() {
    // Must run before super.release, which clears entry.
    rewardedVideoAd.destroy(entry);
    super.release();
    rewardedVideoAd = null;
    adRequest = null;
    adUnitId = null;
  }

  @Override
  public void onRewardedVideoAdLoaded() {
    adLoaded = true;
  }

  @Override
  public void onRewardedVideoAdOpened() {
  }

  @Override
  public void onRewardedVideoStarted() {
  }

  @Override
  public void onRewardedVideoAdClosed() {
    // With a reward already reported as true, the close adds nothing; otherwise the listener hears
    // false once here.
    if (!rewarded && listener != null) {
      listener.onAdFinished(false);
    }

    // Starts the next load at once; without it adLoaded would stay true for an ad already shown.
    loadAd();
  }

  @Override
  public void onRewarded(RewardItem rewardItem) {
    if (listener != null) {
      listener.onAdFinished(true);
      rewarded = true;
    }
  }

  @Override
  public void onRewardedVideoAdLeftApplication() {
  }

  @Override
  public void onRewardedVideoAdFailedToLoad(int i) {
    // Retries immediately with the same request; the error code is not inspected.
    loadAd();
  }
}
