/*
 * Compares one entry of the actor's properties array, chosen by a stream-read byte, against an int
 * using an operator byte.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.operators.Compare;

import java.io.DataInputStream;
import java.io.IOException;

public class IndexedValueCondition extends ItemCondition {
    private byte index;
    private byte op;
    private int value;

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        // Stream order is short item id, byte index, byte operator, int value, which is eight
        // bytes in all.
        this.itemId = dataInputStream.readShort();
        this.index = dataInputStream.readByte();
        this.op = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override
    protected final boolean test(GameActor target) {
        // readByte sign-extends, so only stored indexes from 0 to 127 arrive as non-negative array
        // positions.
        return Compare.compare(target.properties[this.index], this.op, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
