package com.talvebex.matrix.state;

import com.talvebex.matrix.engine.GameApi;

/**
 * Writes the state a billing result may have changed to storage.
 */
public final class StateSync {
	private StateSync() {
	}

	/** Saves the system variables (the ".v0002.ssv" record). */
	public static void flush() {
		GameApi.getInstance().saveSuperSystemVariates();
	}
}
