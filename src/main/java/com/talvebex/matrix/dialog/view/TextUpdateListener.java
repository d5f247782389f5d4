/*
 * Mouse handler that, on button 0 with action 1, sets the dialog's title label to the item name
 * and attaches the dialog's repaint listener to it.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.ui.widget.AbstractMouseActionHandler;
import com.talvebex.matrix.ui.widget.MouseActionState;

final class TextUpdateListener extends AbstractMouseActionHandler {
	final PageDialog scene;

	TextUpdateListener(PageDialog scene_) {
		scene = scene_;
	}

	@Override
	public final void handleMouseAction(MouseActionState e) {
		if (e.getButton() == 0 && e.getAction() == 1) {
			scene.titleLabel.setText(scene.itemName);
			scene.titleLabel.setRepaintListener(scene.repaintListener);
		}
	}
}
