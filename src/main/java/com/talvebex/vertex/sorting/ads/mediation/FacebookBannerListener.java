package com.talvebex.vertex.sorting.ads.mediation;

import com.facebook.ads.AdEventListener;

final class FacebookBannerListener implements AdEventListener {
    final FacebookAdapter adapter;

    FacebookBannerListener(FacebookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdLoaded() {
        if (adapter.bannerAd != null) {
            adapter.bannerAd.loadAd();
        }
    }

    /**
     * Posted with runOnUiThread so showNextView runs on the UI thread, whatever thread calls
     * onAdError.
     */
    @Override
    public final void onAdError() {
        adapter.entry.runOnUiThread(new NotifyAdLoadedTask(this));
    }
}
