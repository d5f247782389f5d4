/*
 * Passes when the auxiliary data entry at a loaded index has exactly the loaded kind byte. No
 * operator is involved and the script context is unused.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.matrix.gamedata.ActionData;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class ItemTypeCondition
extends Condition {
    private byte kind;
    private short index;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.index = dataInputStream.readShort();
        this.kind = dataInputStream.readByte();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        // The entry must be an ActionData, or the cast throws ClassCastException.
        return ((ActionData)this.gameData.getAuxiliaryDatas()[this.index]).getKind() == this.kind;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
