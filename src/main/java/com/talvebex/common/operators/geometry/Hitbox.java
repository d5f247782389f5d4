package com.talvebex.common.operators.geometry;

import com.talvebex.common.geometry.shapes.Shape;

/**
 * A hit or hurt area of a sprite frame, in map pixels.
 */
public class Hitbox extends Shape {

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
		return intersects(ax, ay, aw, ah);
	}
}
