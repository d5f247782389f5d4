package com.talvebex.matrix.debug;

/**
 * Debug switches: showFps draws the frame rate on every frame.
 */
public final class DebugFlags {
	public static boolean showFps;

	private DebugFlags() {
	}
}
