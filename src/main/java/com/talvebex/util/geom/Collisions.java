package com.talvebex.util.geom;

/**
 * Overlap tests.
 */
public final class Collisions {
	private Collisions() {
	}

	/** Whether the point (px, py) lies in the rectangle at (x, y) of the given size. */
	public static boolean overlaps(int px, int py, int x, int y, int width, int height) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
