package com.talvebex.core.base.geom;

/**
 * A rectangle as position and size, with the edge insets it was computed from.
 */
public final class Rectangle {
	public int x, y, width, height;
	public int left, top, right, bottom;
}
