package com.facebook.ads;

/**
 * <p>Interface definition for a callback to be invoked when processing
 * banner ad events.</p>
 *
 * <p>To have access to these events, create a new AdEventListener
 * and associate it with {@link BannerAdView#setAdListener(AdEventListener)}.</p>
 */
public interface AdEventListener {

  void onAdLoaded();

  /**
   * Fired only if a listener is set when the error arrives; no error details are passed.
   */
  void onAdError();
}
