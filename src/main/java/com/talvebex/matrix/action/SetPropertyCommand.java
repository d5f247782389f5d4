package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class SetPropertyCommand extends Action {

    private short objectId;
    private byte index;
    private byte op;
    private int rawMin;
    private int rawMax;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        objectId = dis.readShort();
        index = dis.readByte();
        op = dis.readByte();
        rawMin = dis.readInt();
        rawMax = dis.readInt();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        GameActor actor = getActor(((GameActor) caller).getMapLayer(), objectId);
        // index is used unchecked for both the read and the write. The new value is compute
        // applied to the current value with rawMin and rawMax.
        actor.setProperty(index, ItemFlags.compute(op, actor.properties[index], rawMin, rawMax));

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
