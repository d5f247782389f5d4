/*
 * Reads one signed byte and, when run, passes it to GameApi.setFps, returning 0. As a byte the
 * value ranges from -128 to 127, so a stored 200 arrives as -56.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SetFrameRateCommand extends Action {

    private byte fps;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        fps = dis.readByte();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        GameApi.getInstance().setFps(fps);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
