/*
 * Tests whether one flag bit of an actor is in the expected state, routing the index to checkFlag
 * or checkHighFlag.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class FlagCondition
extends Condition {
    private boolean expected;
    private byte flagIndex;
    private short actorIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex = dataInputStream.readShort();
        this.flagIndex = dataInputStream.readByte();
        this.expected = dataInputStream.readBoolean();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        // The result starts true and is cleared only on a mismatch, so expected=false passes when
        // the bit is clear.
        boolean bl = true;
        GameActor gameActor = this.getActor(((GameActor)scriptContext).getMapLayer(), this.actorIndex);
        // Flags 0-31 live in the low word, the rest in the high word.
        if (this.flagIndex < 32) {
            if (gameActor.checkFlag(1 << this.flagIndex) != this.expected) {
                bl = false;
            }
        } else if (gameActor.checkHighFlag(1 << this.flagIndex - 32) != this.expected) {
            bl = false;
        }
        return bl;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
