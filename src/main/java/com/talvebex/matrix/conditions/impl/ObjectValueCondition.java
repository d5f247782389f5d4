/*
 * Compares the value of the actor's focus glyph, using an operator byte, against either a fixed
 * short or an entry of the actor's customData. When the actor has no focus glyph, the condition is
 * false.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.operators.Compare;

import java.io.DataInputStream;
import java.io.IOException;

public class ObjectValueCondition extends ItemCondition {
    private short index;
    private boolean useIndex;
    private byte op;
    private short constValue;

    @Override
    protected final boolean test(GameActor actor) {
        // useIndex chooses the right-hand side. When it is true, index selects a customData entry
        // and constValue is ignored; otherwise constValue is widened to int.
        int value = this.useIndex ? actor.customData[this.index] : this.constValue;
        Glyph glyph = actor.getFocusGlyph();
        return glyph != null ? Compare.compare(glyph.getValue(), this.op, value) : false;
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        // constValue and index are both read, in this order, on every record, even though test
        // uses only one of them.
        this.itemId = dataInputStream.readShort();
        this.op = dataInputStream.readByte();
        this.constValue = dataInputStream.readShort();
        this.useIndex = dataInputStream.readBoolean();
        this.index = dataInputStream.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
