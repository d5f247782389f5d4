package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

/**
 * Immutable value object that holds the text elements of a native ad.
 * <p/>
 */
public final class NativeAdText implements Serializable {

    /**
     * The advertiser's name.
     */
    private final String title;

    /**
     * The ad body.
     */
    private final String body;

    /**
     * The call to action button's copy.
     */
    private final String callToAction;

    /**
     * Constructor.
     *
     * @param builder builder.
     */
    private NativeAdText(final NativeAdTextBuilder builder) {
        // The builder's values are copied once, so later setter calls on the builder never change
        // this instance; fields never set remain null.
        this.title = builder.title;
        this.body = builder.body;
        this.callToAction = builder.callToAction;
    }

    /**
     * Constructor used by the builder.
     *
     * @param builder builder.
     * @param unused  unused.
     */
    NativeAdText(final NativeAdTextBuilder builder, final byte unused) {
        // The byte argument only gives the builder a package-level route to the private
        // constructor; its value is not used.
        this(builder);
    }

    /**
     * Gets the ad body.
     *
     * @return the ad body.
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
