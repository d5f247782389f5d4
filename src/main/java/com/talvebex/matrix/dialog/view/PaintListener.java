/*
 * Paint handler that has the page dialog draw its icon at half the widget's width and at its full
 * height, unless the dialog is finished.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.ui.widget.ThemedWidget;
import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.PaintHandler;

final class PaintListener extends PaintHandler {
	final PageDialog scene;
	final ThemedWidget view;

	PaintListener(PageDialog scene, ThemedWidget view) {
		this.scene = scene;
		this.view = view;
	}

	@Override
	public final void onPaint(Object sender, PaintContext e) {
		if (!scene.finished) {
			scene.drawIcon(e.getGraphics(), view.getWidth() >> 1, view
					.getHeight());
		}
	}
}
