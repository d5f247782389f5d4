/*
 * Builds a lookup table indexed by the ordinal of each lPQDHNgD69 constant, giving eight of them
 * the case numbers 1 to 8 so a switch can branch on fixed numbers rather than on ordinals. Entries
 * for any other constant stay 0.
 */
package com.facebook.ads;

// Maps ordinals of the internal ad content type enum to switch case indices
final class AdTypeSwitchMap {

    /**
     * Sized to the enum's current constant count, so every ordinal is a valid index; a value of 0
     * means no case matches.
     */
    static final int[] $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69 = new int[com.facebook.ads.internal.fNN5.lPQDHNgD69.values().length];

    static {
        // Each assignment is guarded on its own, so if one constant is missing at run time only
        // that entry stays 0 and the rest are still filled.
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.FULL_SCREEN_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.REWARDED_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.INTERSTITIAL_WEB_VIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.BROWSER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.INTERSTITIAL_OLD_NATIVE_VIDEO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.INTERSTITIAL_NATIVE_VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.INTERSTITIAL_NATIVE_IMAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$ads$internal$fNN5$lPQDHNgD69[com.facebook.ads.internal.fNN5.lPQDHNgD69.INTERSTITIAL_NATIVE_CAROUSEL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
