package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Value object for media assets.  Contains the media's raw bytes.
 * <p/>
 */
public final class MediaAsset implements Serializable {

    /**
     * The media raw bytes.
     */
    private final byte[] data;

    /**
     * The media type.
     */
    private final String type;

    /**
     * The list of items.
     */
    private final List items;

    /**
     * The media asset's name.  Assigned after construction.
     */
    private String name;

    /**
     * Constructor.
     *
     * @param data  data
     * @param type  type
     * @param items items
     */
    MediaAsset(final byte[] data,
               final String type,
               final List items) {
        this.data = data;
        this.type = type;
        this.items = items;
    }

    /**
     * Gets the media raw bytes.
     *
     * @return the media raw bytes.
     */
    public final byte[] getData() {
        // Returns the stored array itself, so changes made by the caller show up in this asset.
        return this.data;
    }

    /**
     * Gets the list of items.
     *
     * @return an unmodifiable view of the list.
     */
    public final List getItems() {
        // Read-only view backed by the stored list: writes through it throw
        // UnsupportedOperationException, yet changes to the original list stay visible. A null
        // list makes this throw.
        return Collections.unmodifiableList(this.items);
    }

    /**
     * Gets the media asset's name.
     *
     * @return the name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Sets the name.
     *
     * @param name name.
     */
    final void setName(final String name) {
        // The name can change after construction and is null until set.
        this.name = name;
    }
}
