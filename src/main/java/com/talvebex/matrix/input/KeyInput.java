package com.talvebex.matrix.input;

import com.talvebex.matrix.runtime.GameRuntime;

/**
 * Reads the pressed-keys mask that GameRuntime keeps.
 */
public final class KeyInput {
	private KeyInput() {
	}

	/** True when any bit of mask is pressed. */
	public static boolean isPressed(int mask) {
		return (GameRuntime.getPressedKeys() & mask) != 0;
	}
}
