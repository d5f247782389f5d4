/*
 * Reads a layer byte and an x, y position. When run, it attaches the caller's map layer, cast to
 * FadeEffect, to the BoardPanel at scene 4 with those values, switches to that scene and returns
 * 1.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.BoardPanel;
import com.talvebex.matrix.PoUV.scene.FadeEffect;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ShowEffectCommand extends Action {

    private byte layer;
    private short x;
    private short y;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        layer = dis.readByte();
        x = dis.readShort();
        y = dis.readShort();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        // The caller must be a GameActor and its map layer must be a FadeEffect, or a cast throws
        // ClassCastException.
        FadeEffect effect = (FadeEffect) ((GameActor) caller).getMapLayer();
        ((BoardPanel) GameApi.getInstance().getScene(4)).attach(effect, layer, x, y);
        GameApi.getInstance().switchScene(4);

        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
