/*
 * Checks one bit of the actor's flags against an expected boolean. Bit indexes below 32 go to
 * checkFlag, and the rest go to checkHighFlag after being shifted down by 32.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class BitFlagCondition extends ItemCondition {
    private byte bitIndex;
    private boolean expectedBit;

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.itemId = dataInputStream.readShort();
        this.bitIndex = dataInputStream.readByte();
        this.expectedBit = dataInputStream.readBoolean();
    }

    @Override
    protected final boolean test(GameActor actor) {
        boolean result = true;
        // Example: bitIndex 35 is not below 32, so checkHighFlag receives 1 << 3, which is 8.
        // Subtraction binds tighter than the shift, so no parentheses are needed.
        if (this.bitIndex < 32) {
            if (actor.checkFlag(1 << this.bitIndex) != this.expectedBit) {
                result = false;
            }
        } else if (actor.checkHighFlag(1 << this.bitIndex - 32) != this.expectedBit) {
            result = false;
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
