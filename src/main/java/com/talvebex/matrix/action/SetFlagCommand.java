/*
 * Script action that sets or clears one bit of a target actor's flags. The boolean read last
 * chooses set or clear, and the index chooses between the plain methods and the High variants. If
 * no actor is found, nothing changes, and the result is 0 either way.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetFlagCommand extends Action {
    private byte bitIndex;
    private short targetId;
    private boolean setFlag;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.bitIndex = dataInputStream.readByte();
        this.setFlag = dataInputStream.readBoolean();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        GameActor targetActor2 = getActor(((GameActor) context).getMapLayer(), this.targetId);
        if (targetActor2 != null) {
            // bits 32 and above live in the second flag word
            if (this.setFlag) {
                if (this.bitIndex < (byte) 32) {
                    targetActor2.setFlag(1 << this.bitIndex);
                } else {
                    // Example: bitIndex 35 gives the mask 1 << 3 = 8 in the high word, while
                    // bitIndex 3 would give the same mask in the low word.
                    targetActor2.setFlagHigh(1 << (this.bitIndex - (byte) 32));
                }
            } else if (this.bitIndex < (byte) 32) {
                targetActor2.clearFlag(1 << this.bitIndex);
            } else {
                targetActor2.clearFlagHigh(1 << (this.bitIndex - (byte) 32));
            }
        }
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
