/*
 * Abstract condition that a trigger evaluates through check, after read has loaded its parameters;
 * any target actor it holds is cleared on release.
 */
package com.talvebex.matrix.conditions;

import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A condition checked by a trigger.
 */
public abstract class ConditionItem extends BaseNode {
    protected GameActor target;

    @Override
    public void release() {
        super.release();
        target = null;
    }

    public abstract boolean check(GameActor actor);

    public abstract void read(DataInputStream dis) throws IOException;
}
