package com.talvebex.queues.effects.filters;

/**
 * A copy of the screen drawn turned, moved and scaled while active.
 */
public final class ScreenBuffer {
	private final int width, height;
	private final byte mode;
	private float rotation, scale = 1f;
	private int x, y;
	private boolean active;

	public ScreenBuffer(int width, int height, byte mode) {
		this.width = width;
		this.height = height;
		this.mode = mode;
	}

	public ScreenBuffer(int width, int height) {
		this(width, height, (byte) 1);
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
