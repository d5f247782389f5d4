/*
 * Action aimed at the scene actor whose attribute 10 equals targetId, bound by reset, or at the
 * running actor itself when none is bound; subclasses supply applyTo.
 */
package com.talvebex.matrix.conditions;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;

import java.util.List;

/**
 * An action applied to its target, or to every child when the target is a group.
 */
public abstract class TargetedAction extends Action {
    protected short targetId;
    
    @Override
    public void reset(GameActor state) {
        super.reset(state);
        target = findRelated(state, targetId);
    }
    
    @Override
    public final int execute(GameActor state) {
        GameActor n = target == null ? state : state.resolve(target);
        
        // A NoOpActorState spreads the action to every child of the running actor.
        if (n instanceof NoOpActorState) {
            List<GameActor> list = state.getChildren();
            int len = state.getChildCount();
            for (int i = 0; i < len; i++) {
                applyTo(state, list.get(i));
            }
        } else {
            applyTo(state, n);
        }
        
        // Always returns 0, so it never stops the trigger's remaining actions.
        return 0;
    }

    protected abstract void applyTo(GameActor script, GameActor elementOrControl);
}
