package com.talvebex.util.math.geom;

import com.talvebex.common.geometry.shapes.Shape;

/**
 * A view region given by its edges in pixels, which SetBoundsCommand also stores as the
 * rectangle that the map layer reads.
 */
public class Bounds extends Shape {

	public short left;
	public short top;
	public short right;
	public short bottom;
}
