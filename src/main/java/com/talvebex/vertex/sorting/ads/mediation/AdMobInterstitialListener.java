/*
 * Keeps the AdMob interstitial primed: after a close or a failed load it requests a new ad,
 * reading the adapter's interstitialAd and adRequest fields at call time.
 */
package com.talvebex.vertex.sorting.ads.mediation;

import com.google.android.gms.ads.AdListener;

final class AdMobInterstitialListener extends AdListener {
    final AdMobAdapter adapter;

    AdMobInterstitialListener(AdMobAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClosed() {
        reload();
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        reload();
    }

    private void reload() {
        // After release interstitialAd is null; the resulting exception is caught and logged
        // here.
        try {
            adapter.interstitialAd.loadAd(adapter.adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
