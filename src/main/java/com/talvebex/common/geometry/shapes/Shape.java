package com.talvebex.common.geometry.shapes;

import com.talvebex.core.geometry.shape.Rect;

/**
 * A rectangular area of the map in pixels (regions, collision cells, view bounds).
 */
public class Shape extends Rect {

	public Shape() {
	}

	public Shape(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	/**
	 * True when this area meets the area at (ax, ay) of size aw by ah.
	 */
	public final boolean intersects(int ax, int ay, int aw, int ah) {
		return x < ax + aw && ax < x + width && y < ay + ah && ay < y + height;
	}
}
