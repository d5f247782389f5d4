/*
 * Passes when the actor's isPathDone result equals the stored boolean, which is read right after
 * the short item id.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class StateFlagCondition2 extends ItemCondition {
    private boolean expected;

    @Override
    protected final boolean test(GameActor target) {
        // Setting expected to false makes the condition hold while the actor's path is not yet
        // done.
        return target.isPathDone() == this.expected;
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
