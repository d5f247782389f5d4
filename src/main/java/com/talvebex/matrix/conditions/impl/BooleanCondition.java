/*
 * Reads a single boolean with no item id and passes check when it equals what the actor's own
 * MapLayer reports from isDetached for that actor.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class BooleanCondition extends ConditionItem {
    private boolean expected;

    @Override
    public final boolean check(GameActor actor) {
        MapLayer mapLayer = actor.getMapLayer();
        return expected == mapLayer.isDetached(actor);
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.expected = dataInputStream.readBoolean();
    }

    /**
     * reset only defers to ConditionItem, because this condition caches nothing per actor.
     */
    @Override
    public final void reset(GameActor actor) {
        super.reset(actor);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
