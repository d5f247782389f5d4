/*
 * Tests the current mouse event from GameApi's event dispatcher. The event must exist and carry
 * the stored mouse type, and the actor's matchesMouse result must equal expected.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.zwo.ui.MouseEventData;

import java.io.DataInputStream;
import java.io.IOException;

public class MouseCondition extends ItemCondition {
    private byte mouseType;
    private boolean expected;

    @Override
    protected final boolean test(GameActor actor) {
        MouseEventData event = GameApi.getInstance().getEventDispatcher();
        // A null event or a different mouse type fails the condition even when expected is false,
        // because the negation applies only to the matchesMouse result.
        return event != null && event.getMouseType() == this.mouseType && this.expected == actor.matchesMouse(event);
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.itemId = dataInputStream.readShort();
        this.mouseType = dataInputStream.readByte();
        this.expected = dataInputStream.readBoolean();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
