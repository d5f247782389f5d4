/*
 * Script action that starts a tween from a target actor's position. load reads the actor id, two
 * offsets, a layer, mode and style byte, and a duration. At run time the actor is found on the
 * caller's map layer and the tween phase in GameApi scene slot 5 is configured. The action then
 * switches to that slot and returns 1, where the value-setting actions return 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.TweenPhase;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class MoveSpriteCommand extends Action {
    private byte mode;
    private byte style;
    private byte layer;
    private short offsetX;
    private short offsetY;
    private short duration;
    private short sID;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.sID = dataInputStream.readShort();
        this.offsetX = dataInputStream.readShort();
        this.offsetY = dataInputStream.readShort();
        this.layer = dataInputStream.readByte();
        this.mode = dataInputStream.readByte();
        this.style = dataInputStream.readByte();
        this.duration = dataInputStream.readShort();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        GameActor actor = getActor(((GameActor) context).getMapLayer(), this.sID);
        // Slot 5 is cast to TweenPhase, so it must hold one or this line throws
        // ClassCastException.
        TweenPhase tweenPhase = (TweenPhase) GameApi.getInstance().getScene(5);
        // start the tween from the actor's position shifted by the offsets
        tweenPhase.configure(actor.getX() + this.offsetX, actor.getY() + this.offsetY, this.mode, this.style, this.duration, this.layer);
        // The slot becomes current only after configure has taken all values.
        GameApi.getInstance().switchScene(5);
        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
