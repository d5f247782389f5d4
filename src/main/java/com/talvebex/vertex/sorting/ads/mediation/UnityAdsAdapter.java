/*
 * Shows Unity Ads on demand through the static UnityAds API, using one placement id and the Entry
 * kept by load. Unlike the AdMob and Facebook adapters, it records no event when an ad is shown.
 */
package com.talvebex.vertex.sorting.ads.mediation;

import android.view.View;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.ads.BaseAdView;
import com.unity3d.ads.UnityAds;

import java.util.Properties;

/**
 * Interstitial-only: load just keeps the Entry, getView returns null, and release has nothing to
 * release.
 */
public class UnityAdsAdapter extends BaseAdView {
    /**
     * Static, so the first constructor call fills it from AttributeList.lines[51] and every later
     * instance reuses that value.
     */
    private static String placementId = null;
    private Entry entry;

    public UnityAdsAdapter() {
        if (placementId == null) {
            placementId = AttributeList.lines[51];
        }
    }

    @Override
    public final void load(Entry entry, Properties settings) {
        this.entry = entry;
    }

    @Override
    public final View getView() {
        return null;
    }

    /**
     * Returns false when the SDK is not initialized, the placement is not ready, or any call
     * throws.
     */
    @Override
    public final boolean isEnabled(String event) {
        try {
            if (UnityAds.isInitialized() && UnityAds.isReady(placementId)) {
                UnityAds.show(entry, placementId);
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
        return AttributeList.lines[52];
    }
}
