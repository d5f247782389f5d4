package com.talvebex.matrix.config;

/**
 * Drawing switches: showMapOverlay draws the map's debug overlay.
 */
public final class RenderOptions {
	public static boolean showMapOverlay;

	private RenderOptions() {
	}
}
