package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

/**
 * Native ad details.
 * <p/>
 */
public final class NativeAdDetails implements Serializable {

    /**
     * The advertiser's company name.
     */
    private final String advertiser;

    /**
     * The ad's body
     */
    private final String body;

    /**
     * The call to action button's copy.
     */
    private final String callToAction;

    /**
     * The advertiser's name.
     */
    private final String title;

    /**
     * Constructor.
     *
     * @param builder builder.
     */
    private NativeAdDetails(final NativeAdDetailsBuilder builder) {
        // The builder's values are read once here, so later setter calls on the builder never
        // alter this instance; any field that was never set remains null.
        this.title = builder.title;
        this.body = builder.body;
        this.callToAction = builder.callToAction;
        this.advertiser = builder.advertiser;
    }

    /**
     * Constructor used by the builder.
     *
     * @param builder builder.
     * @param unused  unused.
     */
    NativeAdDetails(final NativeAdDetailsBuilder builder, final byte unused) {
        // The byte parameter lets the builder reach the private constructor without making it
        // public; its value is not used.
        this(builder);
    }

    /**
     * Gets the advertiser's company name.
     *
     * @return the advertiser's company name.
     */
    public final String getAdvertiser() {
        // Null when setAdvertiser was never called.
        return this.advertiser;
    }

    /**
     * Gets the ad's body.
     *
     * @return the ad's body.
     */
    public final String getBody() {
        return this.body;
    }

    /**
     * Gets the call to action button's copy.
     *
     * @return the call to action button's copy.
     */
    public final String getCallToAction() {
        return this.callToAction;
    }

    /**
     * Gets the advertiser's name.
     *
     * @return the advertiser's name.
     */
    public final String getTitle() {
        return this.title;
    }
}
