/*
 * Receives callbacks from the internal ad loader and applies them to the BannerAdView passed in at
 * construction, reading and writing its package-private fields directly. A load notice becomes
 * onAdLoaded, an error is passed to se.zac and then to onAdError, and a delivered view replaces
 * the banner's content.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.adapters.J0fmqfwAO;

final class BannerAdAdapterListener extends J0fmqfwAO {

  @Override
  public final void iG()
  {
    if (owner.adListener != null)
    {
      AdEventListener listener = owner.adListener;
    }
  }

  @Override
  public final void zac()
  {
    if (owner.adListener != null)
    {
      owner.adListener.onAdLoaded();
    }
  }

  @Override
  public final void zac(final View view)
  {
    // A null view is rejected before the owner is touched, so the banner's previous content stays
    // in place.
    if (view == null)
    {
      throw new IllegalStateException("Cannot present null view");
    }
    owner.adContentView = view;
    // Old children are cleared first so the banner only ever holds the newest content view.
    owner.removeAllViews();
    owner.addView(owner.adContentView);
    if (owner.adContentView instanceof com.facebook.ads.internal.view.c.l7D5)
    {
      // Scales the content with the same call that onConfigurationChanged makes later.
      com.facebook.ads.internal.mqj.Sq8HD.zac(owner.displayMetrics,
          owner.adContentView, owner.adSizeConfig);
    }
    if (owner.adListener != null)
    {
      AdEventListener listener = owner.adListener;
    }
    // The overlay is built only when this context check passes; destroy repeats the check before
    // removing it.
    if (com.facebook.ads.internal.R6K.l7D5.iG(owner.getContext()))
    {
      owner.adOverlay = new com.facebook.ads.internal.view.c.fIsSAi();
      owner.adOverlay.zac(this.placementId);
      owner.adOverlay.iG(owner.getContext().getPackageName());
      if (owner.internalAdView.xQu() != null)
      {
        owner.adOverlay.zac(owner.internalAdView.xQu().zac());
      }
      if (owner.adContentView instanceof com.facebook.ads.internal.view.c.l7D5)
      {
        owner.adOverlay.zac(((com.facebook.ads.internal.view.c.l7D5) owner.adContentView).xQu());
      }
      owner.adContentView.setOnLongClickListener(new Sq8HD(this));
      owner.adContentView.getOverlay().add(owner.adOverlay);
    }
  }

  @Override
  public final void zac(com.facebook.ads.internal.adapters.l7D5 adViewAdapter)
  {
    // BannerAdView.destroy sets internalAdView to null, so this guard covers a callback that
    // arrives after destroy.
    if (owner.internalAdView != null)
    {
      owner.internalAdView.KVa();
    }
  }

  @Override
  public final void zac(com.facebook.ads.internal.mqj.lPQDHNgD69 error)
  {
    if (owner.adListener != null)
    {
      AdEventListener listener = owner.adListener;
      se.zac(error);
      listener.onAdError();
    }
  }

  final String placementId;
  final BannerAdView owner;

  BannerAdAdapterListener(BannerAdView bannerviewwrapper, String s)
  {
    super();
    owner = bannerviewwrapper;
    placementId = s;
  }
}
