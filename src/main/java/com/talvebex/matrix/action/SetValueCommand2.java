/*
 * Script action that updates a system variable. targetId indexes the array returned by
 * gameData.getSystemVariates(), and that entry's value is replaced by ItemFlags.compute of the
 * operation byte, the old value and two int parameters.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class SetValueCommand2 extends Action {
    private byte operation;
    private int param1;
    private int param2;
    private short targetId;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.operation = dataInputStream.readByte();
        this.param1 = dataInputStream.readInt();
        this.param2 = dataInputStream.readInt();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        // Any exception here, such as an out-of-range index, a null entry or a failed cast, is
        // printed and swallowed, so the script carries on and this action still returns 0.
        try {
            SystemVariable systemVariable = (SystemVariable) this.gameData.getSystemVariates()[this.targetId];
            systemVariable.setValue(ItemFlags.compute(this.operation, systemVariable.getValue(), this.param1, this.param2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
