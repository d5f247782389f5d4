/*
 * Completion notifier that lowers the owning action phase's pending count by one each time an
 * attached action finishes.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.script.Notifier;

final class CountdownCallback implements Notifier {

	final AbstractActionPhase phase;

	CountdownCallback(AbstractActionPhase phase) {
		this.phase = phase;
	}

	@Override
	public final void onComplete() {
		phase.n--;
	}

}
