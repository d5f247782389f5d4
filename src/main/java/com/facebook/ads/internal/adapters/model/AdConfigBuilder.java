/*
 * Mutable fluent builder for se: each setter stores one value and returns this so calls can chain.
 * build passes the builder to se's constructor. Fields are package-private, and any field never
 * set keeps the Java default of 0, false or null.
 */
package com.facebook.ads.internal.adapters.model;

import com.facebook.ads.internal.adapters.model.se;

final class AdConfigBuilder {

    /**
     * Existing AdConfig2 given through setConfig; null if setConfig is never called.
     */
    AdConfig2 base;
    int height;
    int width;
    int minHeight;
    int minWidth;
    String landingUrl;
    String placementId;
    boolean showAdChoices;
    boolean testMode;

    /**
     * Setters do no checks, so zero or negative sizes are stored unchanged.
     */
    final AdConfigBuilder setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    final AdConfigBuilder setWidth(int width) {
        this.width = width;
        return this;
    }


    final AdConfigBuilder setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
        return this;
    }

    final AdConfigBuilder setShowAdChoices(boolean showAdChoices) {
        this.showAdChoices = showAdChoices;
        return this;
    }

    final AdConfigBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    final AdConfigBuilder setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    final AdConfigBuilder setConfig(AdConfig2 base) {
        this.base = base;
        return this;
    }

    final AdConfigBuilder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    final AdConfigBuilder setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    final se build() {
        // Each call creates a new se from the current field values. The (byte) 0 argument only
        // selects the constructor that takes this builder.
        return new se(this, (byte) 0);
    }
}
