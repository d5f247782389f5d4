/*
 * Script action that reads a layer byte and four shorts and copies them, through TileSelection's
 * static setters, into layer, row, column, width and height. It returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.game.tilemap.TileSelection;
import java.io.DataInputStream;
import java.io.IOException;

public class DeviceCommand extends Action {
    /**
     * load replaces the -1 default, so that value only remains if getResult runs before load.
     */
    private byte deviceId = (byte) -1;
    private short param1;
    private short param2;
    private short param3;
    private short param4;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.deviceId = dataInputStream.readByte();
        this.param1 = dataInputStream.readShort();
        this.param2 = dataInputStream.readShort();
        this.param3 = dataInputStream.readShort();
        this.param4 = dataInputStream.readShort();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        // TileSelection is reached through static calls, so the context argument plays no part
        // here.
        TileSelection.setLayer(this.deviceId);
        TileSelection.setRow(this.param1);
        TileSelection.setColumn(this.param2);
        TileSelection.setWidth(this.param3);
        TileSelection.setHeight(this.param4);
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
