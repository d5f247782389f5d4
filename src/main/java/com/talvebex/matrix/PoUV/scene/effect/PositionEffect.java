/*
 * An effect that moves the target to a fixed x, y and z read as three ints; the source actor is
 * ignored.
 */
package com.talvebex.matrix.PoUV.scene.effect;

import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public final class PositionEffect extends Effect {
    private int x;
    private int y;
    private int z;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.x = dataInputStream.readInt();
        this.y = dataInputStream.readInt();
        this.z = dataInputStream.readInt();
    }

    @Override
    public final void apply(GameActor source, GameActor target) {
        target.setPosition(this.x, this.y, this.z);
    }
}
