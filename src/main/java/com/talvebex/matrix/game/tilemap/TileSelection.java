package com.talvebex.matrix.game.tilemap;

/**
 * The tile area a script selects: layer, row, column, width and height. Nothing in this app reads it.
 */
public final class TileSelection {

	private TileSelection() {
	}

	public static void setLayer(byte value) {
	}

	public static void setRow(short value) {
	}

	public static void setColumn(short value) {
	}

	public static void setWidth(short value) {
	}

	public static void setHeight(short value) {
	}
}
