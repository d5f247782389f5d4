/*
 * Compares the value of a task, chosen by index from the inherited gameData, with a byte constant
 * under a loaded operator code. The script context is not used.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.gamedata.TaskData;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class TaskValueCondition
extends Condition {
    private byte value;
    private byte operand;
    private short index;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.index = dataInputStream.readShort();
        this.operand = dataInputStream.readByte();
        this.value = dataInputStream.readByte();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        return Compare.compare(((TaskData)this.gameData.getTasks()[this.index]).getValue(), this.operand, this.value);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
