/*
 * Waits a set number of updates while refreshing dirty objects on each tick, then runs the normal
 * step phase update.
 */
package com.talvebex.matrix.dialog.view;

public class DelayPhase extends StepPhase {

	private int delay;

	public final void setDelay(int i) {
		delay = i;
	}

	@Override
	public final void update() {
		if (delay > 0) {
			delay--;
			controller.updateDirtyObjects();
		} else {
			super.update();
		}
	}

}
