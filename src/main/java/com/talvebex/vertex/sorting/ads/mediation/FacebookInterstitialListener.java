/*
 * Handles the Facebook interstitial callbacks: zac does nothing, while iG and xQu both call
 * loadInterstitial, which is ignored after release.
 */
package com.talvebex.vertex.sorting.ads.mediation;

import com.facebook.ads.czP3pF;

final class FacebookInterstitialListener implements czP3pF {
    final FacebookAdapter adapter;

    FacebookInterstitialListener(FacebookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void zac() {
        // nothing
    }

    @Override
    public final void iG() {
        adapter.loadInterstitial();
    }

    @Override
    public final void xQu() {
        adapter.loadInterstitial();
    }
}
