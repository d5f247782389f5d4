package com.facebook.ads.internal.adapters.model;

/**
 * Builder for NativeAdDetails.
 * <p/>
 */
public final class NativeAdDetailsBuilder {

    /**
     * The advertiser's company name.
     */
    String advertiser;

    /**
     * The body
     */
    String body;

    /**
     * The call to action button's copy.
     */
    String callToAction;

    /**
     * The title
     */
    String title;

    /**
     * Setter for advertiser
     *
     * @param advertiser advertiser
     * @return this
     */
    final NativeAdDetailsBuilder setAdvertiser(final String advertiser) {
        // Setters overwrite earlier values and return this, so calls can be chained in any order;
        // no value is checked.
        this.advertiser = advertiser;

        return this;
    }

    /**
     * Setter for body
     *
     * @param body body
     * @return this
     */
    final NativeAdDetailsBuilder setBody(final String body) {
        this.body = body;

        return this;
    }

    /**
     * Setter for call to action copy.
     *
     * @param callToAction call to action
     * @return this
     */
    final NativeAdDetailsBuilder setCallToAction(final String callToAction) {
        this.callToAction = callToAction;

        return this;
    }

    /**
     * Setter for title
     *
     * @param title title
     * @return this
     */
    final NativeAdDetailsBuilder setTitle(final String title) {
        this.title = title;

        return this;
    }

    /**
     * Builds the NativeAdDetails.
     *
     * @return the built NativeAdDetails.
     */
    final NativeAdDetails build() {
        // Each call makes a new NativeAdDetails from the current values, so one builder can
        // produce several instances; fields never set come out null.
        return new NativeAdDetails(this, (byte) 0);
    }
}
