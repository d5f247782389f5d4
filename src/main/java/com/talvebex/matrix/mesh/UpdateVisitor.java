package com.talvebex.matrix.mesh;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.LinkListener;
import com.talvebex.matrix.game.player.equipment.ValueScalable;
import com.talvebex.matrix.PoUV.scene.effect.Effect;

/**
 * link listener that updates the holder's property and applies the first callback set
 */
final class UpdateVisitor implements LinkListener {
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
	UpdateVisitor(final MoveController iNewOwner) {
		this.owner = iNewOwner;
	}

	/**
	 * handle step 
	 * 		modify unit state/property
	 * 		invoke callbacks
	 */
	@Override
	public final void onLink(
			final GameActor caster,
			final ValueScalable state,
			final GameActor holder) {
		
		final byte attachIndex;
		final Effect[] callbacks;
		int index = 0;
		
		// Preparation and the attach-A state change run only when phase is 0 and state is not 1.
		// Otherwise only the property change and callbacks run.
		if (this.owner.phase == 0 && this.owner.state != 1) {
			// prepareLink is skipped when primitive flag 8 is set, unless the holder has the
			// sign-bit flag.
			if (!this.owner.unitData.hasFlag(8) || holder.checkFlag(Integer.MIN_VALUE)) {
				this.owner.prepareLink();
			}
			this.owner.notifyListener(this.owner.unitData.getAttachA());
		}
		
		attachIndex = this.owner.unitData.getAttachIndex();
		// Amount is added to the current value, so repeated links accumulate and a negative amount
		// lowers it.
		holder.setProperty(
				attachIndex, 
				holder.properties[attachIndex] + this.owner.unitData.getAmount(), 
				true);
		
		// Set A runs after the property is written, so its effects see the new value.
		callbacks = this.owner.unitData.getCallbacksA();
		if (callbacks != null) {
			for (index = 0; index < callbacks.length; index++) {
				callbacks[index].apply(caster, holder);
			}
		}
	}
}
