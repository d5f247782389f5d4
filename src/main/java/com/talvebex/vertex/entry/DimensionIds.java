/*
 * Static int slots for three view ids; each one stays zero until some code assigns it.
 */
package com.talvebex.vertex.entry;

public final class DimensionIds {

	public static int browserView;
	public static int gameView;
	public static int admobView;
}
