/*
 * Action phase that switches to scene 1 once no actions are pending or the controller is disposed.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.engine.GameApi;

public class ActionStep extends AbstractActionPhase {

	@Override
	public final void update() {
		if (!processActors()) {
			GameApi.getInstance().switchScene(1);
		}
	}

}
