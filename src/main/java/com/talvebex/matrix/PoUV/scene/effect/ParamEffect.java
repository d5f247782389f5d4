/*
 * An effect that sets one parameter on the target from three ints read in the order paramId,
 * paramValue, paramExtra; the source actor is not used.
 */
package com.talvebex.matrix.PoUV.scene.effect;

import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public final class ParamEffect extends Effect {
    private int paramId;
    private int paramValue;
    private int paramExtra;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.paramId = dataInputStream.readInt();
        this.paramValue = dataInputStream.readInt();
        this.paramExtra = dataInputStream.readInt();
    }

    @Override
    public final void apply(GameActor source, GameActor target) {
        target.setParam(this.paramId, this.paramValue, this.paramExtra);
    }
}
