/*
 * Script action that rewrites one property of a target actor. It finds the actor by targetId on
 * the caller's map layer and reads the property at index. It computes a new value with
 * ItemFlags.compute from the operation byte, the old value and two int parameters, writes it back,
 * and returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class ModifyValueCommand extends Action {
    private byte index;
    private byte operation;
    private int param1;
    private int param2;
    private short targetId;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.index = dataInputStream.readByte();
        this.operation = dataInputStream.readByte();
        // Both parameters are full ints, so one stream entry takes 12 bytes: a short, two bytes
        // and two ints.
        this.param1 = dataInputStream.readInt();
        this.param2 = dataInputStream.readInt();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        GameActor actor = getActor(((GameActor) context).getMapLayer(), this.targetId);
        actor.setProperty(this.index, ItemFlags.compute(this.operation, actor.getProperty(this.index), this.param1, this.param2));
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
