package com.talvebex.queues.effects.filters;

/**
 * Captures the screen at the given size.
 */
public final class ScreenCapture {
	private final int width, height;
	private boolean capturing = true;

	public ScreenCapture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void stop() {
		capturing = false;
	}
}
