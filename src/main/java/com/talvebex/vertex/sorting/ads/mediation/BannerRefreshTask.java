/*
 * Reloads the Facebook banner while it exists and reposts itself on the adapter's Handler, so it
 * repeats until release removes it.
 */
package com.talvebex.vertex.sorting.ads.mediation;

final class BannerRefreshTask implements Runnable {
    final FacebookAdapter adapter;

    BannerRefreshTask(FacebookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (adapter.bannerAd != null) {
            adapter.bannerAd.loadAd();
        }

        // repeat every minute
        adapter.handler.postDelayed(this, 60 * 1000);
    }
}
