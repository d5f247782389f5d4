/*
 * Checks the current mouse event against an actor, passing when the actor's matchesMouse result
 * equals the expected flag.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class MouseTypeCondition
extends Condition {
    private boolean expected;
    private short actorIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex = dataInputStream.readShort();
        this.expected = dataInputStream.readBoolean();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        MouseEventData mouseEventData = GameApi.getInstance().getEventDispatcher();
        // With no event, or with a mouse type other than 0, the result is false even when expected
        // is false, and the actor is never looked up.
        if (mouseEventData != null && mouseEventData.getMouseType() == 0) {
            GameActor gameActor = this.getActor(((GameActor)scriptContext).getMapLayer(), this.actorIndex);
            if (this.expected == gameActor.matchesMouse(mouseEventData)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
