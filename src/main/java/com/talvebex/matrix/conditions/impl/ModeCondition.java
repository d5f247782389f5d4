/*
 * Checks whether the actor is, by reference, the object returned by MapLayer.getCurrentObject, and
 * compares that result with a stored boolean.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class ModeCondition extends ItemCondition {
    private boolean expected;

    @Override
    protected final boolean test(GameActor actor) {
        // This evaluates as (getCurrentObject() == actor) == expected, so expected false passes
        // for every actor except the current object.
        return MapLayer.getCurrentObject() == actor == this.expected;
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.itemId = dataInputStream.readShort();
        this.expected = dataInputStream.readBoolean();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
