/*
 * Script action that reads three shorts from a stream and keeps the second and third as an
 * equipment id and a level id. When run, it ignores its context, passes both ids to addEquipment
 * on the object returned by MapLayer.getCurrentObject(), and returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class AddEquipmentCommand extends Action {
    private short equipmentID;
    private short levelID;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // the leading short is not used
        dataInputStream.readShort();
        this.equipmentID = dataInputStream.readShort();
        this.levelID = dataInputStream.readShort();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        MapLayer.getCurrentObject().addEquipment(this.equipmentID, this.levelID);
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
