/*
 * Reads an item id, an index into the actor's unifiedCustomData, an operator byte and an int from
 * the stream, then test passes the entry at that index, the operator and the int to
 * Compare.compare.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.operators.Compare;

import java.io.DataInputStream;
import java.io.IOException;

public class ArrayValueCondition extends ItemCondition {
    private int value;
    private byte op;
    private short index;

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        // The reads must follow the stream layout: short item id, short index, byte operator, int
        // value, which is ten bytes per record.
        this.itemId = dataInputStream.readShort();
        this.index = dataInputStream.readShort();
        this.op = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override
    protected final boolean test(GameActor actor) {
        return Compare.compare(actor.unifiedCustomData[this.index], this.op, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
