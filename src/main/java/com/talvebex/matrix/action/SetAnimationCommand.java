/*
 * Finds an actor by id on the caller's map layer. It sets that actor's animation id to the value
 * stored in the actor's own customData at animIndex, narrowed to short.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetAnimationCommand extends Action {

    private short objectId;
    private short animIndex;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        objectId = dis.readShort();
        animIndex = dis.readShort();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        GameActor actor = getActor(((GameActor) caller).getMapLayer(), objectId);
        // animIndex indexes customData directly, so an index out of range throws. A stored value
        // outside the short range keeps only its low 16 bits, so 70000 becomes 4464.
        actor.setAnimationId((short) actor.customData[animIndex]);

        return 0;
    }

    /**
     * Overridden empty, so the superclass reset is not run for this command.
     */
    @Override
    public final void reset() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
