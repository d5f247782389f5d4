/*
 * Reads a short and, when run, sets the caller's map layer focus index to the id that getActorID
 * maps it to. The result is 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetStyleCommand extends Action {

    private short styleId;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        styleId = dis.readShort();
    }

    /**
     * The caller must be a GameActor, and styleId goes through getActorID rather than being used
     * as is.
     */
    @Override
    public final byte getResult(final ScriptContext caller) {
        ((GameActor) caller).getMapLayer().setFocusIndex(getActorID(styleId));

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
