/*
 * Checks a class id and class type pair through GameFlags.matches, passing the expected boolean
 * along so that GameFlags decides the result. The script context is not used.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.matrix.flags.GameFlags;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

public class ClassCheckCondition
extends Condition {
    private boolean expected;
    private byte classType;
    private byte classId;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.classType = dataInputStream.readByte();
        this.classId = dataInputStream.readByte();
        this.expected = dataInputStream.readBoolean();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        return GameFlags.matches(this.classId, this.classType, this.expected);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
