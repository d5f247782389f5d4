package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

/**
 * Ad configuration.
 * <p/>
 */
public final class AdConfig2 implements Serializable {

    /**
     * The placement ID.
     */
    private final String placementId;

    /**
     * The ad format
     */
    private final String format;

    /**
     * The ad height
     */
    private final int height;

    /**
     * The click URL
     */
    private final String clickUrl;


    /**
     * The landing URL.
     */
    private final String landingUrl;

    /**
     * Whether ad choices should be shown.
     */
    private final boolean showAdChoices;

    /**
     * Whether test mode is enabled.
     */
    private final boolean testMode;

    /**
     * Constructor.
     *
     * @param placementId   placement ID.
     * @param format        ad format.
     * @param height        ad height.
     * @param clickUrl      click URL.
     * @param landingUrl    landing URL.
     * @param showAdChoices whether ad choices should be shown.
     * @param testMode      whether test mode is enabled.
     */
    AdConfig2(
            final String placementId,
            final String format,
            final int height,
            final String clickUrl,
            final String landingUrl,
            final boolean showAdChoices,
            final boolean testMode) {
        // Every value is stored exactly as passed, with no checks, so strings may be null and
        // height may be zero or negative; nothing changes afterwards.
        this.placementId = placementId;
        this.format = format;
        this.height = height;
        this.clickUrl = clickUrl;
        this.landingUrl = landingUrl;
        this.showAdChoices = showAdChoices;
        this.testMode = testMode;
    }

    /**
     * Gets whether ad choices should be shown.
     *
     * @return true, if ad choices to be shown, false otherwise.
     */
    public final boolean isShowAdChoices() {
        return this.showAdChoices;
    }

    /**
     * Gets whether test mode is enabled.
     *
     * @return true, if test mode is enabled, false otherwise.
     */
    public final boolean isTestMode() {
        return this.testMode;
    }

    /**
     * Gets the landing URL.
     *
     * @return the landing URL.
     */
    public final String getLandingUrl() {
        // The landing and click URLs are separate values and may differ; neither is checked for
        // form.
        return this.landingUrl;
    }

    /**
     * Gets the click URL.
     *
     * @return the click URL.
     */
    public final String getClickUrl() {
        return this.clickUrl;
    }

    /**
     * Gets the ad format.
     *
     * @return the ad format.
     */
    public final String getFormat() {
        return this.format;
    }

    /**
     * Gets the ad height
     *
     * @return the ad height.
     */
    public final int getHeight() {
        // Only a height is kept here; the width and minimum sizes held by AdConfigBuilder are not
        // part of this object.
        return this.height;
    }

    /**
     * Gets the placement ID.
     *
     * @return the placement ID.
     */
    public final String getPlacementId() {
        // Returned as passed to the constructor, which may be null.
        return this.placementId;
    }
}
