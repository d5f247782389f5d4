/*
 * Runs a group's post effects whenever a link is made. onLink calls apply with the link's source
 * and target on each entry of the group's postEffects array, in array order, and does nothing when
 * that array is null.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.LinkListener;
import com.talvebex.matrix.game.player.equipment.ValueScalable;
import com.talvebex.matrix.PoUV.scene.effect.Effect;

final class CompoundEffect implements LinkListener{
	final ActionGroup group;
	
	CompoundEffect(final ActionGroup group) {
		this.group = group;
	}

	@Override
	public final void onLink(final GameActor source, final ValueScalable value,
			final GameActor target) {
		if (this.group.postEffects != null) {
			final Effect[] effects;
			int count = (effects = this.group.postEffects).length;
			for (int i = 0; i < count; i++) {
				final Effect effect = effects[i];
				effect.apply(source, target);
			}
		}
	}
}
