/*
 * Scans the tiles under one of six regions of the actor and checks them against a list of
 * tile-type bytes from the stream. sourceKind selects which region getter supplies the area, and
 * each tile in it is read from layer 2 of the actor's tile map. When negated is false, the
 * condition holds only if no covered tile matches any listed type. When negated is true, it holds
 * as soon as one tile does.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.util.math.geom.TileRegion;

import java.io.DataInputStream;
import java.io.IOException;

public class TileTypeCondition extends ItemCondition {
    private byte sourceKind;
    private boolean negated;
    private byte[] tileTypes;

    @Override
    protected final boolean test(GameActor actor) {
        boolean result = false;
        TileRegion region = null;

        // A sourceKind outside 0 to 5 leaves region null, so test returns false in both modes.
        switch (this.sourceKind) {
            case 0:
                region = actor.getRegion0();
                break;
            case 1:
                region = actor.getRegion1();
                break;
            case 2:
                region = actor.getRegion2();
                break;
            case 3:
                region = actor.getRegion3();
                break;
            case 4:
                region = actor.getRegion4();
                break;
            case 5:
                region = actor.getRegion5();
                break;
            default:
                break;
        }

        if (region != null) {
            TileMap tileMap = actor.getTileMap();
            // Pixel bounds become inclusive tile indexes, and the minus one stops a right or
            // bottom edge lying exactly on a tile boundary from pulling in the next tile. Example:
            // left 0 and right 32 with tile width 16 give startX 0 and endX 31 / 16, which is 1.
            final int startX = region.left / tileMap.getTileWidth();
            final int endX = (region.getRight() - 1) / tileMap.getTileWidth();
            final int startY = region.top / tileMap.getTileHeight();
            final int endY = (region.getBottom() - 1) / tileMap.getTileHeight();
            int tx, ty, k;

            for (ty = startY; ty <= endY; ty++) {
                for (tx = startX; tx <= endX; tx++) {
                    final byte tile = (tileMap.getTile((byte) 2, tx, ty));

                    for (k = 0; k < this.tileTypes.length; k++) {
                        if (this.negated) {
                            if (tile == this.tileTypes[k]) {
                                return true;
                            }
                        } else {
                            if (tile == this.tileTypes[k]) {
                                // result is still false at this point, so in the plain mode the
                                // first match fails the condition at once.
                                return result;
                            }
                        }
                    }
                }
            }

            // This is reached only when no tile matched: the plain mode passes, and the negated
            // mode keeps false.
            if (!this.negated) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.itemId = dataInputStream.readShort();
        this.sourceKind = dataInputStream.readByte();
        this.negated = dataInputStream.readBoolean();
        // count sets the length of tileTypes. A count of zero leaves the list empty, so no tile
        // can match, and a negative count makes the array allocation throw
        // NegativeArraySizeException.
        final short count = dataInputStream.readShort();
        this.tileTypes = new byte[count];

        for (int i = 0; i < count; i++) {
            this.tileTypes[i] = dataInputStream.readByte();
        }
    }
}
