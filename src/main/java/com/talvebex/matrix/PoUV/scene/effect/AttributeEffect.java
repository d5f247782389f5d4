/*
 * An effect that applies an attribute change to the target, passing the stored value, a factor and
 * an amount each taken from the data or from the source's custom data, and either the source's max
 * value or Short.MIN_VALUE as the last argument.
 */
package com.talvebex.matrix.PoUV.scene.effect;

import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public final class AttributeEffect extends Effect {
    private short attributeId;
    private byte type;
    private int value;
    private short factorIndex;
    private int amountIndex;
    private boolean useMax;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Stream order is short, byte, int, short, int, boolean.
        this.attributeId = dataInputStream.readShort();
        this.type = dataInputStream.readByte();
        this.value = dataInputStream.readInt();
        this.factorIndex = dataInputStream.readShort();
        this.amountIndex = dataInputStream.readInt();
        this.useMax = dataInputStream.readBoolean();
    }

    @Override
    public final void apply(GameActor source, GameActor target) {
        // A non-negative index reads the source's custom data; a negative one is the literal value.
        short factor = (short) (this.factorIndex >= 0 ? source.customData[this.factorIndex] : -this.factorIndex);
        // Example: amountIndex -20 gives amount 20, while amountIndex 2 gives
        // source.customData[2].
        int amount = this.amountIndex >= 0 ? source.customData[this.amountIndex] : -this.amountIndex;
        // Short.MIN_VALUE is passed when useMax is false.
        target.applyAttribute(this.attributeId, source, this.value, factor, amount, this.useMax ? source.getMaxValue() : Short.MIN_VALUE);
    }
}
