/*
 * Compares one state value of an actor with a short constant under a loaded operator code. The
 * value is read either from stateArray or through getStat.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class RangeValueCondition
extends Condition {
    private short value;
    private byte operand;
    private byte stateIndex;
    private short actorIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex = dataInputStream.readShort();
        this.stateIndex = dataInputStream.readByte();
        this.operand = dataInputStream.readByte();
        this.value = dataInputStream.readShort();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        // Requires a GameActor context.
        GameActor gameActor = this.getActor(((GameActor)scriptContext).getMapLayer(), this.actorIndex);
        // The first 17 states are stored directly; higher ones are computed.
        if (this.stateIndex < 17) {
            return Compare.compare(gameActor.stateArray[this.stateIndex], this.operand, this.value);
        }
        // For example, state index 20 is fetched as getStat(0, 20), with 0 always passed as the
        // first argument.
        return Compare.compare(gameActor.getStat(0, this.stateIndex), this.operand, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
