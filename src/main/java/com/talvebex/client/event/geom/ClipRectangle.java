package com.talvebex.client.event.geom;

/**
 * A clip area: position and size.
 */
public final class ClipRectangle {
    public int x;
    public int y;
    public int width;
    public int height;
}
