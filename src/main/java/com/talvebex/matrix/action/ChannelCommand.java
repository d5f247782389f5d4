/*
 * Script action that loads a target id, a channel byte and a parameter, then registers a UI update
 * handler with the GameApi singleton and returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ChannelCommand extends Action {
    private byte channel;
    private short param;
    private short targetId;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.channel = dataInputStream.readByte();
        this.param = dataInputStream.readShort();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        MapLayer currentObject = ((GameActor) context).getMapLayer();
        // Channels 0 to 2 first resolve targetId to an actor on the caller's map layer, and
        // channels 3 and 4 register with a null actor. Any other channel value registers nothing,
        // and the result is still 0.
        switch (this.channel) {
            case (byte) 0:
            case (byte) 1:
            case (byte) 2: {
                GameActor targetActor = getActor(currentObject, this.targetId);
                GameApi.getInstance().addUpdateUIHandler(targetActor, this.channel, this.param);
                break;
            }
            case (byte) 3:
            case (byte) 4:
                GameApi.getInstance().addUpdateUIHandler(null, this.channel, this.param);
                break;
        }
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
