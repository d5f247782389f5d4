/*
 * Adapts the Facebook Audience Network SDK to BaseAdView. Below API level 15, load does nothing.
 * Otherwise it reads banner and interstitial ids from the given Properties, skipping any that is
 * missing or equals the value at AttributeList.lines[5]. getView starts BannerRefreshTask on a
 * Handler to refresh the banner. FacebookBannerListener and FacebookInterstitialListener handle
 * the SDK callbacks, and the latter reloads the interstitial through loadInterstitial. release
 * stops the refresh loop and destroys or drops both ads and the listeners.
 */
package com.talvebex.vertex.sorting.ads.mediation;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.ads.BaseAdView;
import com.facebook.ads.SVG63;
import com.facebook.ads.WHl2mEhvsE;
import com.facebook.ads.czP3pF;
import com.facebook.ads.AdEventListener;
import com.facebook.ads.BannerAdView;
import com.facebook.ads.NativeAdAssetType;

import java.util.EnumSet;
import java.util.Properties;

public class FacebookAdapter extends BaseAdView {
    /**
     * Package-visible for BannerRefreshTask and FacebookBannerListener, which both check it for
     * null before reloading.
     */
    BannerAdView bannerAd;
    private WHl2mEhvsE interstitialAd;
    Entry entry;
    Handler handler;
    private AdEventListener bannerListener = new FacebookBannerListener(this);
    private czP3pF interstitialListener = new FacebookInterstitialListener(this);
    private Runnable refreshTask = new BannerRefreshTask(this);

    @Override
    public final void load(Entry entry, Properties defaults) {
        // requires API level 15
        if (Build.VERSION.SDK_INT < 15) {
            // Returning here leaves entry, bannerAd, handler and interstitialAd null, so getView
            // returns null and isEnabled returns false.
            return;
        }

        this.entry = entry;
        final String placeholder = AttributeList.lines[5];
        String bannerId = defaults.getProperty(AttributeList.lines[47]);
        String interstitialId = defaults.getProperty(AttributeList.lines[48]);

        if (bannerId != null && !bannerId.equals(placeholder)) {
            bannerAd = new BannerAdView(entry, bannerId, SVG63.xQu);
            bannerAd.setAdListener(bannerListener);

            // Created only with the banner; getView and release touch it only when bannerAd is
            // non-null. new Handler() binds to the calling thread's looper, so load must run on a
            // looper thread.
            handler = new Handler();
        }

        if (interstitialId != null && !interstitialId.equals(placeholder)) {
            interstitialAd = new WHl2mEhvsE(this.entry, interstitialId);
            interstitialAd.zac(interstitialListener);
            loadInterstitial();
        }
    }

    /**
     * Does nothing when interstitialAd is null, as after release; exceptions are logged.
     */
    final void loadInterstitial() {
        try {
            if (interstitialAd != null) {
                interstitialAd.zac(EnumSet.of(NativeAdAssetType.VIDEO));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call posts refreshTask again; it first runs on the handler's looper and then repeats
     * each minute.
     */
    @Override
    public final View getView() {
        if (bannerAd != null) {
            handler.post(refreshTask);
        }

        return bannerAd;
    }

    /**
     * Shows the ad only when interstitialAd.iG() returns true, then logs the event under the key
     * at AttributeList.lines[49]; otherwise, or on any exception, returns false.
     */
    @Override
    public final boolean isEnabled(String event) {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.iG()) {
                    interstitialAd.xQu();
                    entry.trackEvent(AttributeList.lines[49], new Object[]{event});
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
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
            // Removing the callbacks before clearing handler ends the minute-by-minute reloads of
            // the destroyed banner.
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
            handler = null;
        }

        bannerListener = null;
        interstitialListener = null;

        if (interstitialAd != null) {
            interstitialAd.zac();
            // Clearing the field makes later loadInterstitial calls from the interstitial listener
            // do nothing.
            interstitialAd = null;
        }
    }

    @Override
    public final String getTitle() {
        return bannerKeyC;
    }

    @Override
    public final String getKey() {
        return AttributeList.lines[50];
    }
}
