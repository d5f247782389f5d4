package com.talvebex.vertex.entry;

public final class DimensionIds {

	public static int dimensionA;
	public static int dimensionB;
	public static int dimensionC;
}
