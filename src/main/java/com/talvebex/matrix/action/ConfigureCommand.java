/*
 * Script action that reads an enabled flag, a strength byte, an effect id short and a repeat byte
 * in that stream order. It forwards them to configureEffect on the calling actor's map layer and
 * returns 0. The call takes them as enabled, effect id, strength, repeat, which is not the read
 * order.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ConfigureCommand extends Action {
    private byte repeat;
    private short effectId;
    private byte strength;
    private boolean enabled;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.enabled = dataInputStream.readBoolean();
        this.strength = dataInputStream.readByte();
        this.effectId = dataInputStream.readShort();
        this.repeat = dataInputStream.readByte();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        ((GameActor) context).getMapLayer().configureEffect(this.enabled, this.effectId, this.strength, this.repeat);
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
