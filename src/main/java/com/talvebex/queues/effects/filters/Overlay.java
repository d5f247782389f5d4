package com.talvebex.queues.effects.filters;

/**
 * A layer drawn over the screen.
 */
public final class Overlay {
	public Overlay(int width, int height) {
	}

	public void init() {
	}
}
