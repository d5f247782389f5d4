/*
 * Reads an actor id, two float scale factors and a short duration. When run, it calls transform on
 * that actor on the caller's map layer and returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetTransformCommand extends Action {

    private short objectId;
    private float scaleX;
    private float scaleY;
    private short duration;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        objectId = dis.readShort();
        scaleX = dis.readFloat();
        scaleY = dis.readFloat();
        duration = dis.readShort();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        // The values pass through unchanged; duration is signed, so stream values above 32767
        // arrive negative.
        getActor(((GameActor) caller).getMapLayer(), objectId).transform(scaleX, scaleY, duration);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
