/*
 * Wraps the Google Mobile Ads SDK as a BaseAdView. load reads a banner id and an interstitial id
 * from the given Properties and builds one shared AdRequest that marks the emulator as a test
 * device. The banner is configured in load but only requested in getView, which attach calls
 * before adding it to the flipper. The interstitial is requested at once, and
 * AdMobInterstitialListener reloads it after each close or failure. release detaches and destroys
 * the banner and drops the request, the ad and the listeners.
 */
package com.talvebex.vertex.sorting.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.ads.AdManager;
import com.talvebex.vertex.sorting.ads.BaseAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Properties;

public class AdMobAdapter extends BaseAdView {
    AdRequest adRequest;

    /**
     * Package-visible so AdMobInterstitialListener can reload it; it stays null when no
     * interstitial id is configured.
     */
    InterstitialAd interstitialAd = null;

    private AdView adView;
    private Entry entry;
    private AdListener bannerListener = new AdMobBannerListener(this);
    private AdListener interstitialListener = new AdMobInterstitialListener(this);

    @Override
    public final void load(Entry entry, Properties settings) {
        this.entry = entry;

        // build request
        AdRequest.Builder adB = new AdRequest.Builder();
        adB.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adRequest = adB.build();

        // An id equal to the value at AttributeList.lines[5] is handled like a missing one, so
        // that ad is never created.
        final String placeholder = AttributeList.lines[5];
        String bannerId = settings.getProperty(AttributeList.lines[41]);
        String interstitialId = settings.getProperty(AttributeList.lines[42]);

        if (bannerId != null && !bannerId.equals(placeholder)) {
            // create the banner
            adView = new AdView(this.entry);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(bannerId);
            adView.setAdListener(bannerListener);

            // the banner is loaded in getView
        }

        if (interstitialId != null && !interstitialId.equals(placeholder)) {
            // create the interstitial
            interstitialAd = new InterstitialAd(entry);
            interstitialAd.setAdUnitId(interstitialId);
            interstitialAd.setAdListener(interstitialListener);

            // need to load the interstitial once
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Each call sends a fresh banner request; returns null when load made no banner.
     */
    @Override
    public final View getView() {
        if (adView != null) {
            adView.loadAd(adRequest);
        }
        return adView;
    }

    @Override
    public final void attach(AdManager manager, ViewGroup flipper) {
        super.attach(manager, flipper);

        // add the banner
        View bannerView = getView();
        if (bannerView != null) {
            flipper.setVisibility(View.VISIBLE);
            flipper.addView(bannerView);
        }
    }

    /**
     * Returns true only after showing a loaded interstitial and logging the event under the key at
     * AttributeList.lines[43]; a missing ad, an unloaded ad or any exception gives false.
     */
    @Override
    public final boolean isEnabled(String event) {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    entry.trackEvent(AttributeList.lines[43], new Object[]{event});
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void release() {
        // Clearing the request also makes later listener reloads throw, which
        // AdMobInterstitialListener catches.
        adRequest = null;
        if (adView != null) {
            // Removing the banner from its parent first keeps the flipper from holding a destroyed
            // view.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
        }
        adView = null;
        bannerListener = null;
        interstitialAd = null;
        interstitialListener = null;
    }

    @Override
    public final String getTitle() {
        return bannerKeyC;
    }

    @Override
    public final String getKey() {
        return AttributeList.lines[44];
    }
}
