/*
 * Compares the actor's child count, taken from getChildCount, against a stream-read int using an
 * operator byte.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.operators.Compare;

import java.io.DataInputStream;
import java.io.IOException;

public class CounterCondition extends ItemCondition {
    private byte op;
    private int value;

    @Override
    protected final boolean test(GameActor actor) {
        return Compare.compare(actor.getChildCount(), this.op, this.value);
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        // Stream order is short item id, then byte operator, then int value, so each read consumes
        // seven bytes.
        this.itemId = dataInputStream.readShort();
        this.op = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
