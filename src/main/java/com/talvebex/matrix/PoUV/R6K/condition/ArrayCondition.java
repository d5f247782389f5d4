/*
 * Tests one entry of an actor's properties array against a loaded constant through
 * Compare.compare. The operator code also comes from the script stream.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class ArrayCondition
extends Condition {
    private int value;
    private byte operand;
    private byte arrayIndex;
    private short actorIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex = dataInputStream.readShort();
        this.arrayIndex = dataInputStream.readByte();
        this.operand = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        return Compare.compare(this.getActor(((GameActor)scriptContext).getMapLayer(), this.actorIndex).properties[this.arrayIndex], this.operand, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
