/*
 * Reads a target id, a name index, a color and text layout values. When run, it gives the target
 * actor on the caller's map layer a name taken from gameData's actor descriptions, along with
 * those display settings.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.gamedata.LocalizedText;
import java.io.DataInputStream;
import java.io.IOException;

public class SetNameCommand extends Action {

    private short targetId;
    private short nameIndex;
    private int color;
    private byte align;
    private byte style;
    private short x;
    private short y;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        targetId = dis.readShort();
        nameIndex = dis.readShort();
        color = dis.readInt();
        align = dis.readByte();
        style = dis.readByte();
        x = dis.readShort();
        y = dis.readShort();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        // nameIndex indexes the descriptions array directly, and that entry must be a
        // LocalizedText or the cast throws. The remaining arguments follow the load order after
        // the two ids.
        getActor(((GameActor) caller).getMapLayer(), targetId).setName(((LocalizedText) gameData.getActorDescriptions()[nameIndex]).getName(), color, align, style, x, y);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
