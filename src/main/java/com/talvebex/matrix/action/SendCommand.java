/*
 * Script action that reads a step count and a target x and y. It hands them through setTarget to
 * the move phase held in GameApi scene slot 3, then switches to that slot.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.MovePhase;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SendCommand extends Action {
    private short steps;
    private short targetX;
    private short targetY;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The stream order is steps, x, y, six bytes in all, and the slot-3 object is cast to
        // MovePhase when run.
        this.steps = dataInputStream.readShort();
        this.targetX = dataInputStream.readShort();
        this.targetY = dataInputStream.readShort();
    }

    /**
     * The slot becomes current after setTarget, and the result is 1.
     */
    @Override
    public final byte getResult(ScriptContext context) {
        ((MovePhase) GameApi.getInstance().getScene(3)).setTarget(this.steps, this.targetX, this.targetY);
        GameApi.getInstance().switchScene(3);
        return (byte) 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
