/*
 * Reads an actor id, a stat index, an operator byte and an amount. When run, it replaces the
 * actor's unifiedCustomData entry with ItemFlags.calculate applied to op, the current value and
 * the amount.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class SetStatCommand extends Action {

    private short objectId;
    private short statIndex;
    private byte op;
    private int amount;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        objectId = dis.readShort();
        statIndex = dis.readShort();
        op = dis.readByte();
        amount = dis.readInt();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        GameActor actor = getActor(((GameActor) caller).getMapLayer(), objectId);
        // The same index is used for the read and the write, so the entry is updated in place; an
        // index outside the array throws before anything changes.
        actor.unifiedCustomData[statIndex] = ItemFlags.calculate(op, actor.unifiedCustomData[statIndex], amount);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
