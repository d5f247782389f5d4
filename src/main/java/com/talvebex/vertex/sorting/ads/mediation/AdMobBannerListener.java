package com.talvebex.vertex.sorting.ads.mediation;

import com.google.android.gms.ads.AdListener;

/**
 * Only load failures are handled, and they are ignored; the banner is not retried.
 */
final class AdMobBannerListener extends AdListener {
    final AdMobAdapter adapter;

    AdMobBannerListener(AdMobAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        // do nothing if the banner fails to load
    }
}
