/*
 * An effect that calls applyReference on the target with a reference id, an invert flag, an int
 * value and a short taken either from the source's custom data or from the data itself. Stream
 * order is short, boolean, int, short, and apply must follow load.
 */
package com.talvebex.matrix.PoUV.scene.effect;

import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public final class ReferenceEffect extends Effect {
    private short referenceId;
    private boolean invert;
    private int value;
    private short sourceIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.referenceId = dataInputStream.readShort();
        this.invert = dataInputStream.readBoolean();
        this.value = dataInputStream.readInt();
        this.sourceIndex = dataInputStream.readShort();
    }

    @Override
    public final void apply(GameActor source, GameActor actor) {
        // A non-negative index reads the source's custom data; a negative one is the literal value.
        short customValue = (short) (this.sourceIndex >= 0 ? source.customData[this.sourceIndex] : -this.sourceIndex);
        // Example: sourceIndex -3 passes 3, while sourceIndex 3 passes source.customData[3] cast
        // to short.
        actor.applyReference(this.referenceId, source, this.value, this.invert, customValue);
    }
}
