/*
 * Reads a short id and an int and, when run, passes both unchanged to setLayerFlags on the
 * caller's map layer. The result is 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetValueCommand extends Action {

    private short id;
    private int value;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        id = dis.readShort();
        value = dis.readInt();
    }

    /**
     * The id is passed raw, unlike SetModeCommand and SetStyleCommand, which convert theirs
     * through getActorID first.
     */
    @Override
    public final byte getResult(final ScriptContext caller) {
        ((GameActor) caller).getMapLayer().setLayerFlags(id, value);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }


}
