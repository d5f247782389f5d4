/*
 * Tests a global system variable rather than anything on the actor. check gets the array from
 * gameData.getSystemVariates, casts the entry at the stored index to SystemVariable, and compares
 * its value with an int through the operator byte.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.operators.Compare;

import java.io.DataInputStream;
import java.io.IOException;

public class StateValueCondition extends ConditionItem {
    private short index;
    private byte op;
    private int value;

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        // There is no item id here: the record starts with a short index, followed by a byte
        // operator and an int value.
        this.index = dataInputStream.readShort();
        this.op = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override
    public final boolean check(GameActor target) {
        // A null array makes the condition false. The target argument is never read.
        StreamReadable[] variables = gameData.getSystemVariates();
        return variables != null ? Compare.compare(((SystemVariable) variables[this.index]).getValue(), this.op, this.value) : false;
    }

    @Override
    public final void reset(GameActor target) {
        super.reset(target);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
