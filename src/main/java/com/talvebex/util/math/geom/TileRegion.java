package com.talvebex.util.math.geom;

/**
 * An area of the map in pixels; right and bottom are the exclusive edges.
 */
public class TileRegion {

	public short left;
	public short top;
	public short right;
	public short bottom;

	public final int getRight() {
		return right;
	}

	public final int getBottom() {
		return bottom;
	}
}
