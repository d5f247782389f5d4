/*
 * Paint handler that draws its owner's owner's content into the paint graphics, and skips the draw
 * once that object's finished flag is set.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.PaintHandler;

final class ActorPaintListener extends PaintHandler {
	final ContentHandler owner;

	ActorPaintListener(ContentHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onPaint(Object sender, PaintContext e) {
		if (!owner.owner.finished) {
			owner.owner.drawContent(e.getGraphics());
		}
	}
}
