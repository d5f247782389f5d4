package com.talvebex.matrix.runtime;

import com.talvebex.matrix.input.KeyMapper;

/**
 * Engine-wide settings: the key map and the frame delay in milliseconds.
 */
public final class EngineSettings {
	private EngineSettings() {
	}

	public static void setKeyCodeMap(KeyMapper mapper) {
		GameRuntime.keyMapper = mapper;
	}

	public static void setFrameDelay(int delay) {
		GameRuntime.frameDelay = delay;
	}

	/** Milliseconds per frame; 16 (60 fps) until set. */
	public static int getFrameDelay() {
		return GameRuntime.frameDelay > 0 ? GameRuntime.frameDelay : 16;
	}
}
