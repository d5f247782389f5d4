/*
 * On each link event, applies every effect in the owning group's mainEffects to the source and
 * target actors; the part argument is not used.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.LinkListener;
import com.talvebex.matrix.game.player.equipment.ValueScalable;
import com.talvebex.matrix.PoUV.scene.effect.Effect;

final class DispatchListener implements LinkListener
{
	final ActionGroup owner;
	
	DispatchListener(ActionGroup owner)
	{
		this.owner = owner;
	}
	
	public final void onLink(GameActor source, ValueScalable part, GameActor target)
	{
		// A null mainEffects means no effects run.
		if (owner.mainEffects != null)
		{
			for (Effect effect : owner.mainEffects)
			{
				effect.apply(source, target);
			}
		}
	}
}
