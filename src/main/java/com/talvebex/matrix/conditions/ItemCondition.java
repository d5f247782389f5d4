/*
 * Condition on the scene actor whose attribute 10 equals itemId, bound by reset; check passes the
 * resolved actor, or the checking actor when none is bound, to the subclass test.
 */
package com.talvebex.matrix.conditions;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;

public abstract class ItemCondition extends ConditionItem {
    protected short itemId;
    
    @Override
    public final void reset(GameActor actor) {
        super.reset(actor);
        target = findRelated(actor, itemId);
    }
    
    @Override
    public final boolean check(GameActor actor) {
        GameActor n = target == null ? actor : actor.resolve(target);
        
        // A NoOpActorState tests the first child instead, or fails when there are no children.
        if (n instanceof NoOpActorState) {
            return (actor.getChildCount() > 0) ? test((GameActor)actor.getChildren().get(0)) : false;
        } else {
            return test(n);
        }
    }
    
    protected abstract boolean test(GameActor actor);
}
