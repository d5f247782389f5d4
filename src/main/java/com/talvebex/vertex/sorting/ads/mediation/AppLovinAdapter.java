/*
 * Interstitial-only AppLovin adapter: load keeps just the Entry and ignores the settings, getView
 * gives no banner, and release has nothing to free. Readiness and display go through the static
 * AppLovinInterstitialAd API, keyed by that Entry.
 */
package com.talvebex.vertex.sorting.ads.mediation;

import android.view.View;

import com.applovin.adview.AppLovinInterstitialAd;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.ads.BaseAdView;

import java.util.Properties;

public class AppLovinAdapter extends BaseAdView {

    private Entry entry;

    @Override
    public final void load(Entry entry, Properties settings) {
        this.entry = entry;
    }

    @Override
    public final View getView() {
        return null;
    }

    /**
     * True only when an ad was ready, shown and logged under the key at AttributeList.lines[45];
     * any exception gives false.
     */
    @Override
    public final boolean isEnabled(String event) {
        try {
            if (AppLovinInterstitialAd.isAdReadyToDisplay(entry)) {
                AppLovinInterstitialAd.show(entry);
                entry.trackEvent(AttributeList.lines[45], new Object[]{event});
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void release() {
        // nothing
    }

    @Override
    public final String getTitle() {
        return bannerKeyA;
    }

    @Override
    public final String getKey() {
        return AttributeList.lines[46];
    }
}
