/*
 * Script action that loads four shorts and, when run, enlarges the bounds rectangle of the calling
 * actor's scene in place, returning 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.core.geometry.shape.Rect;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class AdjustRectCommand extends Action {
    private short marginLeft;
    private short marginTop;
    private short extraWidth;
    private short extraHeight;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.marginLeft = dataInputStream.readShort();
        this.marginTop = dataInputStream.readShort();
        this.extraWidth = dataInputStream.readShort();
        this.extraHeight = dataInputStream.readShort();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        // The fields of the returned Rect are changed directly, and nothing is written back to the
        // scene afterwards.
        Rect rectBound = ((GameActor) context).getMapLayer().getScene().getBounds();
        // move the origin back by the margins and grow the size to keep the far edges plus the extra
        rectBound.x -= this.marginLeft;
        rectBound.y -= this.marginTop;
        // Example: x=10, width=100, marginLeft=5, extraWidth=3 gives x=5 and width=108, so the
        // left edge moves out by 5 and the right edge moves from 110 to 113.
        rectBound.width += this.marginLeft + this.extraWidth;
        rectBound.height += this.marginTop + this.extraHeight;
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
