/*
 * Reads an optional rectangle given by its edges. When run, it sets that rectangle as the caller's
 * map layer view region, or null when disabled. With enabled false no coordinates follow in the
 * stream, and bounds is left untouched.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.util.math.geom.Bounds;
import java.io.DataInputStream;
import java.io.IOException;

public class SetBoundsCommand extends Action {

    private boolean enabled;
    private Bounds bounds;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        enabled = dis.readBoolean();
        if (enabled) {
            // Worked example: left 10, top 20, right 110 and bottom 70 give x 10, y 20, width 100
            // and height 50.
            bounds = new Bounds();
            bounds.left = dis.readShort();
            bounds.top = dis.readShort();
            bounds.right = dis.readShort();
            bounds.bottom = dis.readShort();
            // The map layer reads the region as a rectangle.
            bounds.x = bounds.left;
            bounds.y = bounds.top;
            bounds.width = bounds.right - bounds.left;
            bounds.height = bounds.bottom - bounds.top;
        }
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        ((GameActor) caller).getMapLayer().setViewRegion(enabled ? bounds : null);

        return 0;
    }

    @Override
    public final void reset() {
        super.reset();

        // After reset, a run with enabled still true passes null as the region until load fills
        // bounds again.
        bounds = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
