/*
 * Reads a short id and, when run, asks the caller's map layer to release the object that
 * getActorID maps it to. The result is 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetModeCommand extends Action {

    private short modeId;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        modeId = dis.readShort();
    }

    /**
     * The caller must be a GameActor, and modeId is converted through getActorID before use rather
     * than passed as is.
     */
    @Override
    public final byte getResult(final ScriptContext caller) {
        ((GameActor) caller).getMapLayer().releaseObject(getActorID(modeId));

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
