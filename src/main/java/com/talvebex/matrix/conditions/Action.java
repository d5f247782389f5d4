package com.talvebex.matrix.conditions;

import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An action run by a trigger.
 */
public abstract class Action extends BaseNode {
    /**
     * Filled by subclasses on reset; null means the node works on the actor passed in.
     */
    protected GameActor target;

    /**
     * Runs the action; a result of 1 stops the remaining actions of the trigger.
     */
    public abstract int execute(GameActor actor);

    public abstract void read(DataInputStream in) throws IOException;

    @Override
    public void release() {
        // Drops the actor reference so a released node keeps no scene actor.
        target = null;
        super.release();
    }
}
