/*
 * The base for data-driven effects: readEffects reads an int count, then for each effect a type
 * byte choosing AreaEffect (0), ReferenceEffect (1), ParamEffect (2), AttributeEffect (3) or
 * PositionEffect (4), followed by that subclass's own fields through its load. Subclasses apply
 * themselves from a source actor to a target.
 */
package com.talvebex.matrix.PoUV.scene.effect;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.ConditionBase;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class Effect extends ConditionBase implements ResettableSaveable {
    public static Effect[] readEffects(DataInputStream dataInputStream) throws IOException {
        Effect[] effect = null;
        int count = dataInputStream.readInt();
        // A count of zero or less returns null, not an empty array, so callers must check for
        // null.
        if (count > 0) {
            effect = new Effect[count];

            for (int idx = 0; idx < count; ++idx) {
                switch (dataInputStream.readByte()) {
                    case 0:
                        effect[idx] = new AreaEffect();
                        break;
                    case 1:
                        effect[idx] = new ReferenceEffect();
                        break;
                    case 2:
                        effect[idx] = new ParamEffect();
                        break;
                    case 3:
                        effect[idx] = new AttributeEffect();
                        break;
                    case 4:
                        effect[idx] = new PositionEffect();
                }

                // A type byte outside 0 to 4 leaves the slot null, so this call throws
                // NullPointerException and ends the read.
                effect[idx].load(dataInputStream);
            }
        }

        return effect;
    }

    public abstract void apply(GameActor source, GameActor target);
}
