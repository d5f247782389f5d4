/*
 * Script action that recomputes one base stat of a target actor. It reads the current value with
 * getStat(0, index) and passes it through ItemFlags.compute with the mode and two int parameters.
 * It narrows the result to short, stores it with setBaseInfo, and returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class SetBaseInfoCommand extends Action {
    private byte mode;
    private int param1;
    private int param2;
    private short targetId;
    private byte index;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.index = dataInputStream.readByte();
        this.mode = dataInputStream.readByte();
        this.param1 = dataInputStream.readInt();
        this.param2 = dataInputStream.readInt();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        GameActor actor = getActor(((GameActor) context).getMapLayer(), this.targetId);
        // The short cast keeps only the low 16 bits, so a computed 40000 is stored as -25536.
        actor.setBaseInfo(this.index, (short) ItemFlags.compute(this.mode, (int) actor.getStat(0, this.index), this.param1, this.param2));
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
