/*
 * Reads two shorts and a boolean. When run, it hands itself to the ItemDialog registered as scene
 * 10, switches to that scene and returns 1; the getters expose the loaded values to code that
 * holds this command.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.ItemDialog;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SelectItemCommand extends Action {

    private short first;
    private short second;
    private boolean flag;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        first = dis.readShort();
        second = dis.readShort();
        // readBoolean treats any nonzero byte as true.
        flag = dis.readBoolean();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        ((ItemDialog) GameApi.getInstance().getScene(10)).open(this);
        GameApi.getInstance().switchScene(10);
        return 1;
    }

    public final short getFirst() {
        return first;
    }

    public final short getSecond() {
        return second;
    }

    public final boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
