/*
 * Script action that reads a target id, direction, position, frame and visibility flag and passes
 * them to setObjectState on the caller's map layer, returning 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class UpdateStateCommand extends Action {
    private byte frame;
    private boolean visible;
    private byte direction;
    private short targetId;
    private short posX;
    private short posY;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.direction = dataInputStream.readByte();
        this.posX = dataInputStream.readShort();
        this.posY = dataInputStream.readShort();
        this.frame = dataInputStream.readByte();
        this.visible = dataInputStream.readBoolean();
    }

    /**
     * targetId is converted with getActorID rather than looked up with getActor. The call takes
     * position before direction, so its argument order differs from the stream order.
     */
    @Override
    public final byte getResult(ScriptContext context) {
        ((GameActor) context).getMapLayer().setObjectState(getActorID(this.targetId), this.posX, this.posY, this.direction, this.frame, this.visible);
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
