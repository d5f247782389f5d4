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
}
