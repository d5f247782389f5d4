/*
 * Passes when the actor's isFrameMoving result matches a boolean read from the stream after the
 * short item id.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class FlagMatchCondition extends ItemCondition {
    private boolean expected;

    @Override
    protected final boolean test(GameActor actor) {
        // With expected false the condition holds only while isFrameMoving returns false, so this
        // one class covers both the plain and the negated test.
        return actor.isFrameMoving() == expected;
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
