/*
 * Keeps a mutable rectangle in public fields that callers change directly; contains and intersects
 * leave out the right and bottom edges, and copyTo overwrites another rectangle's fields.
 */
package com.talvebex.core.geometry.shape;

/**
 * A rectangle by its top-left corner and size; the right and bottom edges are exclusive.
 */
public class Rect {

	public int x;
	public int y;
	public int width;
	public int height;

	public Rect() {
	}

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final int getRight() {
		return x + width;
	}

	public final boolean isEmpty() {
		return width <= 0 || height <= 0;
	}

	public final void copyTo(Rect target) {
		target.x = x;
		target.y = y;
		target.width = width;
		target.height = height;
	}

	public final void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public final boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	/**
	 * Rectangles that only touch at an edge do not intersect: with x 0, width 10 and other.x 10,
	 * the test 10 < 10 fails.
	 */
	public final boolean intersects(Rect other) {
		return x < other.x + other.width && other.x < x + width && y < other.y + other.height && other.y < y + height;
	}
}
