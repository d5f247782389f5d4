/*
 * Tests an actor against either the tiles of a box around it or the player's stat. read must
 * consume its fields in stream order: item id, four box offsets, kind, operator, expected value.
 * test then reads the actor's tile map and, for kinds 0 and 1, requires every tile in the box to
 * pass Compare.compare; kind 2 compares the player stat instead.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.world.tilemap.TileMap;

import java.io.DataInputStream;
import java.io.IOException;

public class AreaCondition extends ItemCondition {
	private short minX;
	private short minY;
	private short maxX;
	private short maxY;
	private byte kind;
	private byte mode;
	private byte expected;

	public AreaCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.itemId = input.readShort();
		this.minX = input.readShort();
		this.minY = input.readShort();
		this.maxX = input.readShort();
		this.maxY = input.readShort();
		this.kind = input.readByte();
		this.mode = input.readByte();
		this.expected = input.readByte();
	}

	protected final boolean test(final GameActor gameActor) {
		final TileMap tileMap = gameActor.getTileMap();
		boolean colPassed = false;
		switch (this.kind) {
			case 0:
			case 1:
				// Offsets are relative to the tile holding the actor: at x=70 with 16-pixel tiles
				// the column is 4, so minX=-1 and maxX=1 scan columns 3 to 5.
				final int startCol = gameActor.getX() / tileMap.getTileWidth();
				final int startRow = gameActor.getY() / tileMap.getTileHeight();
				final int minX = this.minX + startCol;
				final int minY = this.minY + startRow;
				final int maxX = this.maxX + startCol;
				final int maxY = this.maxY + startRow;
				final int layer = (this.kind == 0) ? 2 : 4;

				// Corners may be stored in either order; normalising them lets the inclusive loops
				// run forward.
				final int x0 = Math.min(minX, maxX);
				final int x1 = Math.max(minX, maxX);
				final int y0 = Math.min(minY, maxY);
				final int y1 = Math.max(minY, maxY);

				colPassed = true;
				for (int x = x0; x <= x1; x++) {
					for (int y = y0; y <= y1; y++) {
						final int tileVal = tileMap.getTileValue((byte) layer, x, y);
						if (!Compare.compare(tileVal, this.mode, this.expected)) {
							return false;
						}
					}
				}
				break;
			case 2: /* compare the player data's stat */
				colPassed = Compare.compare(GameActor.getPlayerData().getStat(), this.mode, this.expected);
				break;
			default:
				break;
		}
		return colPassed;
	}

	public String toString() {
		return super.toString();
	}

}
