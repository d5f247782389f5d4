/*
 * Forwards link events to an ActionGroup: onLink applies each effect in the group's preEffects to
 * the target and source actors, and does nothing when that array is null.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.matrix.PoUV.scene.effect.Effect;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.LinkListener;
import com.talvebex.matrix.game.player.equipment.ValueScalable;

final class ListenerForwarder implements LinkListener {
	final ActionGroup outer;

	ListenerForwarder(ActionGroup outer) {
		this.outer = outer;
	}

	@Override
	public final void onLink(GameActor target, ValueScalable vs, GameActor source) {
    	// Trigger all attached effects in group.
    	if (outer.preEffects != null) {
    		final Effect[] effects = outer.preEffects;
    		
    		for (Effect effect : effects) {
    			effect.apply(target, source);
    		}
    	}
	}
}
