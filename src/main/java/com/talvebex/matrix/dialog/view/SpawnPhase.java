/*
 * Runs pending actions first, then falls back to the step phase update.
 */
package com.talvebex.matrix.dialog.view;

public class SpawnPhase extends AbstractActionPhase {

	@Override
	public final void update() {
		if (!processActors()) {
			super.update();
		}
	}

}
