package com.talvebex.core.event.input;

/**
 * Where a pointer went down.
 */
public final class PressPosition {
	private final int x, y;

	public PressPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
