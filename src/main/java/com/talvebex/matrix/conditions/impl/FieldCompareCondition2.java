/*
 * Tests whether slot 9 of the actor's stateArray equals a stream-read short, then compares the
 * result of that equality with an expected boolean.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class FieldCompareCondition2 extends ItemCondition {
    private short value;
    private boolean expected;

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.itemId = dataInputStream.readShort();
        this.value = dataInputStream.readShort();
        this.expected = dataInputStream.readBoolean();
    }

    @Override
    protected final boolean test(GameActor target) {
        // The == operators group left to right, so expected false turns this into a not-equal
        // test. Example: stateArray[9] of 4 against value 4 gives true == false, which is false.
        return target.stateArray[9] == this.value == this.expected;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
