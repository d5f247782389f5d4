/*
 * Reads an int and, when run, sets it as the delay on the DelayPhase at scene 7, switches to that
 * scene and returns 1.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.DelayPhase;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ShowScreenCommand extends Action {

    private int screenId;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        screenId = dis.readInt();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        ((DelayPhase) GameApi.getInstance().getScene(7)).setDelay(screenId);
        // This runs after setDelay, so scene 7 already holds the new delay when it becomes active.
        GameApi.getInstance().switchScene(7);

        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
