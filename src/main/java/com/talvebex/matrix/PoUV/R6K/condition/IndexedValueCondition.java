/*
 * Compares one element of an actor's unifiedCustomData array with a constant using a loaded
 * operator code.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class IndexedValueCondition
extends Condition {
    private int value;
    private byte operand;
    private short arrayIndex;
    private short actorIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex = dataInputStream.readShort();
        this.arrayIndex = dataInputStream.readShort();
        this.operand = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        return Compare.compare(this.getActor(((GameActor)scriptContext).getMapLayer(), this.actorIndex).unifiedCustomData[this.arrayIndex], this.operand, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
