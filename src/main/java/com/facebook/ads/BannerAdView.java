package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * <p>A container object for displaying banner ads.</p>
 */
public final class BannerAdView extends RelativeLayout {
  /**
   * <p>Constructor</p>
   *
   * <p>Instantiates a BannerAdView object and initializes it with the
   * specified parameters.</p>
   *
   * @param context
   *          Context to create the ad.
   * @param placementId
   *          The placement ID of the ad.
   * @param adSize
   *          The {@link SVG63} type for the banner ad.
   *          {@link SVG63#iG} will not be accepted.
   */
  public BannerAdView(Context context, String placementId, SVG63 adSize) {
    super(context);
    // SVG63.iG is rejected along with null, before any field is assigned.
    if (adSize == null || adSize == SVG63.iG) {
      throw new IllegalArgumentException("adSize");
    }

    // Captured once and reused whenever the content view is re-scaled after a configuration
    // change.
    displayMetrics = getContext().getResources().getDisplayMetrics();
    adSizeConfig  = adSize.zac();
    this.placementId = placementId;
    com.facebook.ads.internal.mqj.o4lQ0f config =
        com.facebook.ads.internal.mqj.Sq8HD.zac(adSizeConfig);
    this.internalAdView = new com.facebook.ads.internal.l7D5(
        context, placementId, config, com.facebook.ads.internal.mqj.se.BANNER, adSize.zac());

    internalAdView.zac(this.requestId);
    // The adapter listener keeps this view as its owner and writes adContentView and adOverlay on
    // it.
    internalAdView.zac(new BannerAdAdapterListener(this, this.placementId));
  }

  /**
   * <p>Tears down the ad being displayed by the BannerAdView.</p>
   */
  public final void destroy() {
    // Nulling internalAdView makes a repeated destroy() skip this teardown.
    if (internalAdView != null) {
      internalAdView.zac(true);
      internalAdView = null;
    }

    // Removed under the same check that added the overlay, and before adContentView is cleared
    // below.
    if (adOverlay != null &&
        com.facebook.ads.internal.R6K.l7D5.iG(getContext())) {
      adOverlay.iG();
      adContentView.getOverlay().remove(adOverlay);
    }
    removeAllViews();

    adContentView = null;
    adOverlay = null;
    adListener = null;
  }

  /**
   * Requires internalAdView, so call this before destroy(), which sets it to null.
   */
  public final void release() {
    internalAdView.f();
  }

  /**
   * <p>Loads an ad again, as the constructor does; like release(), call it before destroy().</p>
   */
  public final void loadAd() {
    internalAdView.zac(this.requestId);
  }


  /**
   * <p>Sets the listener for the BannerAdView events.</p>
   *
   * @param adEventListener
   *          The listener to be notified for BannerAdView events.
   */
  public final void setAdListener(AdEventListener adEventListener) {
    this.adListener = adEventListener;
  }

  /**
   * <p>Detect configuration changes and immediately re-scale
   * the BannerAdView.</p>
   *
   * @param newConfig
   *          The new device configuration.
   */
  @Override
  protected final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // There is no content view until an ad is presented, so there is nothing to scale yet.
    if (adContentView != null) {
      com.facebook.ads.internal.mqj.Sq8HD.zac(displayMetrics, adContentView,
          adSizeConfig);
    }
  }

  View adContentView;
  AdEventListener adListener;
  private String requestId;
  final com.facebook.ads.internal.mqj.m2J adSizeConfig;
  com.facebook.ads.internal.l7D5 internalAdView;

  final DisplayMetrics displayMetrics;
  private final String placementId;

  com.facebook.ads.internal.view.c.fIsSAi adOverlay;
}
