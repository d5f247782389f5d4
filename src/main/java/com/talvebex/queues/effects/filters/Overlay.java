package com.talvebex.queues.effects.filters;

/**
 * A layer drawn over the screen.
 */
public final class Overlay {
	private final int width, height;
	private boolean ready;

	public Overlay(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void init() {
		ready = true;
	}
}
