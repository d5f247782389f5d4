/*
 * Holds two shorts read from the stream. When run, it passes itself to the ItemSlotDialog
 * registered as scene 11, switches to that scene and returns 1; getFirst and getSecond expose the
 * two values to whoever holds the command.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.ItemSlotDialog;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class OpenPanelCommand extends Action {

    private short first;
    private short second;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        first = dis.readShort();
        second = dis.readShort();
    }

    public final short getSecond() {
        return second;
    }

    public final short getFirst() {
        return first;
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        ((ItemSlotDialog) GameApi.getInstance().getScene(11)).showItemDialog(this);
        // The dialog receives this command before the switch, so scene 11 already has it when it
        // becomes active.
        GameApi.getInstance().switchScene(11);

        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
