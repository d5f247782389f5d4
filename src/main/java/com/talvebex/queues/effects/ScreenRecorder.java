package com.talvebex.queues.effects;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen post-effect chain (motion blur, zoom buffers, overlay, CRT-style post effect, capture).
 * It runs on a GPU shader pipeline; the Canvas host has none, so isSupported() is false and the
 * game draws without post effects.
 */
public final class ScreenRecorder {
	/** Whether effects are applied when the chain is active. */
	public static boolean enabled;
	private static boolean active;

	private final boolean desktopMode;
	private final List<Object> effects = new ArrayList<>();
	private Object owner;
	private boolean recording;

	public ScreenRecorder(boolean desktopMode) {
		this.desktopMode = desktopMode;
	}

	/** The Canvas host has no shader pipeline. */
	public static boolean isSupported() {
		return false;
	}

	public static void setActive(boolean value) {
		active = value;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	/** Appends an effect to the chain, in drawing order. */
	public void add(Object effect) {
		effects.add(effect);
	}

	/** Starts capturing frames. */
	public void begin() {
		recording = true;
	}

	public void start() {
		recording = true;
	}

	public void stop() {
		recording = false;
	}

	public boolean isActive() {
		return recording && active && enabled;
	}

	public void dispose() {
		recording = false;
		effects.clear();
		owner = null;
	}
}
