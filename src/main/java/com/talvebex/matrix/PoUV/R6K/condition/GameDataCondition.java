/*
 * Compares a global system variable, selected by a loaded index, with a constant under a loaded
 * operator code.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class GameDataCondition
extends Condition {
    private int value;
    private byte operand;
    private short index;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.index = dataInputStream.readShort();
        this.operand = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        return Compare.compare(((SystemVariable)GameApi.getInstance().getGameDataAddin().getSystemVariates()[this.index]).getValue(), this.operand, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
