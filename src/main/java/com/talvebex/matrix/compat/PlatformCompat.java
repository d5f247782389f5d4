package com.talvebex.matrix.compat;

/**
 * Facts about the platform version, set by the launcher activity before start-up.
 */
public final class PlatformCompat {
	/** True below API 23, where permissions are granted at install time. */
	public static boolean preMarshmallow;
}
