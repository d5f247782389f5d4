package com.talvebex.matrix.flags;

import com.talvebex.matrix.input.KeyInput;

/**
 * Key state as script conditions read it; masks are the bits KeyCodeMap gives (0x10000 is ENTER).
 */
public final class GameFlags {

	private GameFlags() {
	}

	/**
	 * True when a key of mask is pressed.
	 */
	public static boolean isEnabled(int mask) {
		return KeyInput.isPressed(mask);
	}

	/**
	 * True when the pressed state of key bit id equals expected. Only the pressed state is kept,
	 * so every type reads it.
	 */
	public static boolean matches(byte id, byte type, boolean expected) {
		return isEnabled(1 << id) == expected;
	}
}
