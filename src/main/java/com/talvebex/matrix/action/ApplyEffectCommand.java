/*
 * Loads nine fields in a fixed stream order and, when run, combines them into one value that is
 * passed to ItemFlags.applyEffect with kind, target and mode. The order is short, byte, short,
 * byte, short, byte, short, byte, int. The caller must be a GameActor, because its map layer
 * resolves both the value and any target actor.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.common.operators.Compare;
import java.io.DataInputStream;
import java.io.IOException;

public class ApplyEffectCommand extends Action {

    private short objectId;
    private byte kind;
    private short target;
    private byte mode;
    private short param1;
    private byte param2;
    private short param4;
    private byte param3;
    private int seed;

    /**
     * The read order must match the stream layout exactly; param4 is read before param3, which
     * differs from the order the fields are named in.
     */
    @Override
    public final void load(DataInputStream dis) throws IOException {
        objectId = dis.readShort();
        kind = dis.readByte();
        target = dis.readShort();
        mode = dis.readByte();
        param1 = dis.readShort();
        param2 = dis.readByte();
        param4 = dis.readShort();
        param3 = dis.readByte();
        seed = dis.readInt();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        MapLayer layer = ((GameActor) caller).getMapLayer();
        // getValue2 takes param1, param2 and param4, and its result is then combined with
        // param3 and seed.
        int value = Compare.calc(getValue2(layer, param1, param2, param4), param3, seed);
        // kinds 3 and 4 do not target an actor
        if (kind == 3 || kind == 4) {
            ItemFlags.applyEffect(null, kind, target, value, mode);
        } else {
            // objectId is looked up on the caller's layer only on this branch, so for kinds 3 and
            // 4 its value has no effect.
            ItemFlags.applyEffect(getActor(layer, objectId), kind, target, value, mode);
        }

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
