/*
 * Reads one tile from the actor's tile map at coordinates held in the actor's customData, and
 * compares it with a stored byte using an operator byte.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.operators.Compare;

import java.io.DataInputStream;
import java.io.IOException;

public class TileValueCondition extends ItemCondition {
    private short xIndex;
    private short yIndex;
    private byte layerMode;
    private byte compareOp;
    private byte expectedValue;

    @Override
    protected final boolean test(GameActor actor) {
        // xIndex and yIndex point into customData; they are not coordinates themselves. layerMode
        // 0 reads layer 2 and any other value reads layer 4. Example: customData values 3 and 7
        // with layerMode 1 read the tile at 3, 7 on layer 4.
        return Compare.compare(actor.getTileMap().getTile(this.layerMode == 0 ? (byte) 2 : (byte) 4, actor.customData[this.xIndex], actor.customData[this.yIndex]), this.compareOp, this.expectedValue);
    }


    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.itemId = dataInputStream.readShort();
        // Stream order is short item id, the two short indexes, and then layer mode, operator and
        // expected value as single bytes.
        this.xIndex = dataInputStream.readShort();
        this.yIndex = dataInputStream.readShort();
        this.layerMode = dataInputStream.readByte();
        this.compareOp = dataInputStream.readByte();
        this.expectedValue = dataInputStream.readByte();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
