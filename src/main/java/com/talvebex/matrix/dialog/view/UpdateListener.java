/*
 * Mouse move handler that scrolls the page dialog on every move event it receives.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;

final class UpdateListener extends MouseMoveHandler {
	final PageDialog scene;

	UpdateListener(PageDialog scene) {
		this.scene = scene;
	}

	@Override
	public final void onMouseMove(Object sender, MouseEventData e) {
		scene.scrollPage();
	}
}
