/*
 * Script action that reads a target id and two indexes into the target's customData. It calls
 * replaceMLG with the two values stored at those indexes, each narrowed to short, and returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ReplaceValueCommand extends Action {
    private short srcIndex;
    private short dstIndex;
    private short targetId;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.srcIndex = dataInputStream.readShort();
        this.dstIndex = dataInputStream.readShort();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        GameActor actor = getActor(((GameActor) context).getMapLayer(), this.targetId);
        // The entries are passed, not the indexes, and an index outside customData throws
        // ArrayIndexOutOfBoundsException.
        actor.replaceMLG((short) actor.customData[this.srcIndex], (short) actor.customData[this.dstIndex]);
        return (byte) 0;
    }

    @Override
    public final void reset() {
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
