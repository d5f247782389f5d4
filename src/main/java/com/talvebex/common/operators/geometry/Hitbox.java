package com.talvebex.common.operators.geometry;

import com.talvebex.core.geometry.shape.Rect;

/**
 * A hit or hurt area of a sprite frame, in map pixels.
 */
public class Hitbox extends Rect {

	public Hitbox(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public final boolean overlaps(Hitbox other) {
		return intersects(other);
	}

	/**
	 * True when the box meets the area at (ax, ay) of size aw by ah.
	 */
	public final boolean check(int ax, int ay, int aw, int ah) {
		return x < ax + aw && ax < x + width && y < ay + ah && ay < y + height;
	}
}
