/*
 * Maps a rule code to a yes or no for an actor, mostly by whether MapLayer.isAtCurrent holds for
 * it.
 */
package com.talvebex.matrix.PoUV.R6K.rule;

import com.talvebex.matrix.flags.GameFlags;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Filter;
import com.talvebex.matrix.script.ScriptContext;

public final class RuleFilter
implements Filter {
    @Override
    public final boolean test(int n, ScriptContext scriptContext) {
        boolean bl = true;
        // The cast runs before the switch, so even code 4 throws ClassCastException when the
        // context is not a GameActor.
        GameActor actor = (GameActor)scriptContext;
        switch (n) {
            case 0: {
                bl = MapLayer.isAtCurrent(actor);
                break;
            }
            case 4: {
                bl = true;
                break;
            }
            case 1: {
                // Code 1 needs both the 0x10000 game flag and isAtCurrent. The break keeps the
                // initial true.
                if (GameFlags.isEnabled(0x10000) && MapLayer.isAtCurrent(actor)) break;
                bl = false;
                break;
            }
            case 5: {
                if (!MapLayer.isAtCurrent(actor)) break;
                bl = false;
                break;
            }
            // Codes 2 and 3, and any code below 0 or above 5, yield false.
            default: {
                bl = false;
            }
        }
        return bl;
    }
}
