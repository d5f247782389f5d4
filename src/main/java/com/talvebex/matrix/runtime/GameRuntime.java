package com.talvebex.matrix.runtime;

import com.talvebex.matrix.input.KeyMapper;

/**
 * The public timer (frames counted while running) and the pressed-keys mask.
 */
public final class GameRuntime {
	static KeyMapper keyMapper;
	static int frameDelay;
	private static boolean running;
	private static long ticks;
	private static int pressedKeys;

	private GameRuntime() {
	}

	public static void start() {
		running = true;
	}

	public static void stop() {
		running = false;
	}

	/** Advances the timer by one frame while it runs. */
	public static void tick() {
		if (running) {
			ticks++;
		}
	}

	/** Frames counted while the timer runs: the global tick. */
	public static long getTicks() {
		return ticks;
	}

	public static void keyDown(int keyCode) {
		if (keyMapper != null) {
			pressedKeys |= keyMapper.toMask(keyCode);
		}
	}

	public static void keyUp(int keyCode) {
		if (keyMapper != null) {
			pressedKeys &= ~keyMapper.toMask(keyCode);
		}
	}

	public static int getPressedKeys() {
		return pressedKeys;
	}
}
