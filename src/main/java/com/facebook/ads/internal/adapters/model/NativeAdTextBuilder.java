package com.facebook.ads.internal.adapters.model;

/**
 * Builder for {@link NativeAdText}.
 * <p/>
 */
public final class NativeAdTextBuilder {

    /**
     * The ad body.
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
     * Setter for the body.
     *
     * @param body body
     * @return this
     */
    final NativeAdTextBuilder setBody(final String body) {
        // Setters accept any value, including null, and return this for chaining.
        this.body = body;

        return this;
    }

    /**
     * Setter for the call to action.
     *
     * @param callToAction call to action
     * @return this
     */
    final NativeAdTextBuilder setCallToAction(final String callToAction) {
        this.callToAction = callToAction;

        return this;
    }

    /**
     * Builds the object
     *
     * @return the object.
     */
    final NativeAdText build() {
        // Each call builds a new NativeAdText from the current values; fields never set come out
        // null.
        return new NativeAdText(this, (byte) 0);
    }

    /**
     * Setter for the title.
     *
     * @param title title
     * @return this
     */
    final NativeAdTextBuilder setTitle(final String title) {
        this.title = title;

        return this;
    }
}
