package com.talvebex.queues.effects.filters;

/**
 * A copy of the screen drawn turned, moved and scaled while active.
 */
public final class ScreenBuffer {
	private boolean active;

	public ScreenBuffer(int width, int height, byte mode) {
	}

	public ScreenBuffer(int width, int height) {
	}

	public void setRotation(float rotation) {
	}

	public void setPosition(int x, int y) {
	}

	public void setScale(float scale) {
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
