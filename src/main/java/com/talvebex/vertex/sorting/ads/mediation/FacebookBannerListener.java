package com.talvebex.vertex.sorting.ads.mediation;

import com.facebook.ads.lPQDHNgD69;

final class FacebookBannerListener implements lPQDHNgD69 {
    final FacebookAdapter adapter;

    FacebookBannerListener(FacebookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void zac() {
        if (adapter.bannerAd != null) {
            adapter.bannerAd.zac();
        }
    }

    /**
     * Posted with runOnUiThread so showNextView runs on the UI thread, whatever thread calls iG.
     */
    @Override
    public final void iG() {
        adapter.entry.runOnUiThread(new NotifyAdLoadedTask(this));
    }
}
