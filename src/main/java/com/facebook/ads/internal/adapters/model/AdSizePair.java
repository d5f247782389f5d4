package com.facebook.ads.internal.adapters.model;

import com.facebook.ads.internal.adapters.model.SVG63;
import java.io.Serializable;

/**
 * Ad size pair.  Holds the min and max ad sizes.
 * <p/>
 */
public final class AdSizePair implements Serializable {

    /**
     * The min ad size.
     */
    private final SVG63 minSize;

    /**
     * The max ad size.
     */
    private final SVG63 maxSize;

    /**
     * Constructor.
     *
     * @param minSize minimum size.
     * @param maxSize maximum size.
     */
    AdSizePair(
            final SVG63 minSize,
            final SVG63 maxSize) {
        // Both sizes are stored as given; nothing checks that the minimum is no larger than the
        // maximum, and either may be null.
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    /**
     * Gets the maximum ad size.
     *
     * @return the maximum ad size.
     */
    public final SVG63 getMaxSize() {
        return this.maxSize;
    }

    /**
     * Gets the minimum ad size.
     *
     * @return the minimum ad size.
     */
    public final SVG63 getMinSize() {
        return this.minSize;
    }
}
