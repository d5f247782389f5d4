/*
 * Runs a batch of script actions against scene actors and keeps the phase going until the pending
 * count reaches zero. startActors sets that count, each CountdownCallback completion lowers it,
 * and processActors advances every sorted actor once per call while the count stays above zero.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.game.player.equipment.ObjectArrayList;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NullActorState;
import com.talvebex.matrix.script.Notifier;
import com.talvebex.matrix.script.ScriptObject;

public abstract class AbstractActionPhase extends StepPhase {

	/**
	 * Pending action count: set to the number of actions, lowered for each action that is not
	 * attached and again by CountdownCallback on each completion.
	 */
	int n;
	private Notifier countdown = new CountdownCallback(this);

	public final void startActors(ScriptObject[] actions) {
		n = actions.length;
		for (ScriptObject v : actions) {
			GameActor d = controller.getObject(painter.getReplaceActorID(v.priority));
			// Only actors with flag 8 get the action, and the rest are dropped from the count at
			// once; with 3 actions and one skipped actor, n starts at 2.
			if (d.checkFlag(8)) {
				v.attach(d, countdown);
			} else {
				n--;
			}
		}
	}

	public final boolean processActors() {
		boolean b = false;
		// Returns false once nothing is pending or the controller is disposed, which is how
		// subclasses know to leave the phase.
		if (n > 0 && !controller.isDisposed()) {
			controller.rebuildSortedList();

			int count = controller.getSortedCount();
			ObjectArrayList queue = controller.getDrawOrder();
			for (int i = 0; i < count; i++) {
				GameActor d = (GameActor) queue.get(i);
				if (!(d instanceof NullActorState) && d.checkFlag(16)
						&& (d.checkFlag(8192) || !d.checkFlag(32))) {
					d.applyFlagEffect();
				}

				d.advanceState();
			}

			controller.notifyScene();
			controller.updateFocus();
			controller.rebuildDrawQueue();
			b = true;
		}

		return b;
	}

	@Override
	public final void release() {
		super.release();
		countdown = null;
	}

}
