/*
 * Passes when slot 9 of an actor's stateArray exactly equals a loaded short. There is no operator
 * code.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class SlotEqualCondition
extends Condition {
    private short value;
    private short actorIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex = dataInputStream.readShort();
        this.value = dataInputStream.readShort();
        dataInputStream.readByte();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        return this.getActor(((GameActor)scriptContext).getMapLayer(), this.actorIndex).stateArray[9] == this.value;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
