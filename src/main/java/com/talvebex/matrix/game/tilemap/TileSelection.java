package com.talvebex.matrix.game.tilemap;

/**
 * The tile area a script selected last: layer, row, column, width and height.
 */
public final class TileSelection {

	private static byte layer;
	private static short row;
	private static short column;
	private static short width;
	private static short height;

	private TileSelection() {
	}

	public static void setLayer(byte value) {
		layer = value;
	}

	public static void setRow(short value) {
		row = value;
	}

	public static void setColumn(short value) {
		column = value;
	}

	public static void setWidth(short value) {
		width = value;
	}

	public static void setHeight(short value) {
		height = value;
	}
}
