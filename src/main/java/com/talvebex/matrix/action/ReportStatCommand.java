/*
 * Reads a UTF key and an int. When run, it forwards both to GameApi.statisticalData with the value
 * as its decimal string, so 42 becomes "42", and it returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ReportStatCommand extends Action {

    private String key;
    private int value;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        // readUTF expects the two-byte length prefix written by DataOutputStream.writeUTF.
        key = dis.readUTF();
        value = dis.readInt();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        GameApi.getInstance().statisticalData(key, String.valueOf(value));

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
