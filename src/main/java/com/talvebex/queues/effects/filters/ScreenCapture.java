package com.talvebex.queues.effects.filters;

/**
 * Captures the screen at the given size.
 */
public final class ScreenCapture {
	public ScreenCapture(int width, int height) {
	}

	public void stop() {
	}
}
