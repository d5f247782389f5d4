package com.talvebex.matrix.world.tilemap;

import com.talvebex.matrix.tilemap.TileFrame;
import com.talvebex.platform.graphics.Graphics;

/**
 * A map picture placed at a position and depth-sorted with the actors.
 */
public final class Tile {

	/** Pass number of MapLayer.rebuildDrawQueue that last queued this tile. */
	public int visitStamp;

	private final short x;
	private final short y;
	private final short layer;
	private final short width;
	private final short height;
	private final TileFrame frame;

	Tile(short x, short y, short layer, short width, short height, TileFrame frame) {
		this.x = x;
		this.y = y;
		this.layer = layer;
		this.width = width;
		this.height = height;
		this.frame = frame;
	}

	public final short getX() {
		return x;
	}

	public final short getY() {
		return y;
	}

	public final short getLayer() {
		return layer;
	}

	/** The tile's box (bottom-centre anchored) meets the rectangle. */
	public final boolean intersects(int rx, int ry, int rw, int rh) {
		int left = x - width / 2;
		int top = y - height;
		return left < rx + rw && rx < left + width && top < ry + rh && ry < y;
	}

	public final void draw(Graphics g, int camX, int camY) {
		frame.draw(g, x - camX, y - camY);
	}
}
