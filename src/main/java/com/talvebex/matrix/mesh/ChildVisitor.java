package com.talvebex.matrix.mesh;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.LinkListener;
import com.talvebex.matrix.game.player.equipment.ValueScalable;
import com.talvebex.matrix.PoUV.scene.effect.Effect;

/**
 * link listener that applies the primitive's second callback set
 */
final class ChildVisitor implements LinkListener {
	/**
	 * owner controller
	 */
	final MoveController owner;
	
	/**
	 * initialize new visitor
	 * 
	 * @param iNewOwner
	 *            owner controller
	 */
	ChildVisitor(final MoveController iNewOwner) {
		this.owner = iNewOwner;
	}

	/**
	 * handle step 
	 * 		invoke second callback set
	 */
	@Override
	public final void onLink(
			final GameActor caster,
			final ValueScalable state,
			final GameActor holder) {
		
		// Callback set B is read at every link, so it always reflects the primitive the owner
		// currently holds.
		final Effect[] callbacks = this.owner.unitData.getCallbacksB();
		int index = 0;
		
		// A null set is skipped. Each effect gets caster then holder, in array order, and state is
		// not used.
		if (callbacks != null) {
			for (index = 0; index < callbacks.length; index++) {
				callbacks[index].apply(caster, holder);
			}
		}
	}
}
