package com.talvebex.queues.effects;

/**
 * The screen post-effect chain (motion blur, zoom buffers, overlay, CRT-style post effect, capture).
 * It runs on a GPU shader pipeline; the Canvas host has none, so isSupported() is false, GameScene
 * never builds the chain, and the chain's types only take their callers' calls.
 */
public final class ScreenRecorder {
	/** Whether effects are applied when the chain is active. */
	public static boolean enabled;

	public ScreenRecorder(boolean desktopMode) {
	}

	/** The Canvas host has no shader pipeline. */
	public static boolean isSupported() {
		return false;
	}

	public static void setActive(boolean value) {
	}

	public void setOwner(Object owner) {
	}

	public void add(Object effect) {
	}

	public void begin() {
	}

	public void start() {
	}

	public void stop() {
	}

	public boolean isActive() {
		return false;
	}

	public void dispose() {
	}
}
