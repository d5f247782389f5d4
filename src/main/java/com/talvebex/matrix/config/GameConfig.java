package com.talvebex.matrix.config;

/**
 * Game-wide switches: debugMode and externalRecords let saves fall back to the application's
 * "/record/" files; version is the loaded save's format version.
 */
public final class GameConfig {
	public static boolean debugMode;
	public static boolean externalRecords;
	public static int version;

	private GameConfig() {
	}
}
