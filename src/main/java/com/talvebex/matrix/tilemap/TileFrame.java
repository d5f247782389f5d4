package com.talvebex.matrix.tilemap;

import com.talvebex.matrix.sprite.TileSet;
import com.talvebex.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One map picture: the tile nodes drawn together at a tile's position.
 */
public final class TileFrame {

	private TileNode[] nodes;

	/**
	 * Layout: a short node count, then the nodes.
	 */
	public final void read(DataInputStream dis, TileSet[] chunks) throws IOException {
		nodes = new TileNode[dis.readShort()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new TileNode(chunks);
			nodes[i].read(dis);
		}
	}

	public final TileNode[] getNodes() {
		return nodes;
	}

	public final void draw(Graphics g, int x, int y) {
		for (int i = 0; i < nodes.length; i++) {
			nodes[i].draw(g, x, y);
		}
	}
}
