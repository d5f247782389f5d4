package com.talvebex.matrix.settings;

/**
 * Engine-wide switches set by the launcher activity before start-up.
 */
public final class MatrixSettings {
	public static boolean enabled;
}
