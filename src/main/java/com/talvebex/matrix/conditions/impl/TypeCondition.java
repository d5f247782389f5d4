/*
 * Passes when the actor's getState value equals a byte read from the stream after the short item
 * id.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class TypeCondition extends ItemCondition {
    private byte expectedType;

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.itemId = dataInputStream.readShort();
        this.expectedType = dataInputStream.readByte();
    }

    @Override
    protected final boolean test(GameActor actor) {
        // Only an exact match passes; there is no operator or expected flag to change the
        // comparison.
        return actor.getState() == this.expectedType;
    }
}
