package com.talvebex.matrix.action;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.scene.actor.ActorContainer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ObjectCommand extends Action {
    private byte operation;
    private short sourceId;
    private short targetId;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.operation = dataInputStream.readByte();
        this.sourceId = dataInputStream.readShort();
    }

    /**
     * The target is looked up before the switch, even for operations that ignore it.
     */
    @Override
    public final byte getResult(ScriptContext context) {
        MapLayer currentObject = ((GameActor) context).getMapLayer();
        GameActor targetActor = getActor(currentObject, this.targetId);
        // Operation 0 adds the source actor as a child. Operation 1 removes it from the children, and
        // the cast throws if it is no ActorContainer. Operation 2 clears children and ignores
        // sourceId. Other operations do nothing, and the result is always 1.
        switch (this.operation) {
            case (byte) 0:
                targetActor.addChild(getActor(currentObject, this.sourceId));
                break;
            case (byte) 1:
                targetActor.removeChild((ActorContainer) getActor(currentObject, this.sourceId));
                break;
            case (byte) 2:
                targetActor.clearChildren();
                break;
            default:
                break;
        }
        return (byte) 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
