/*
 * Mouse handler on the page dialog's description view: each button-0, action-1 event adds one more
 * ActorPaintListener to that view.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.ui.widget.AbstractMouseActionHandler;
import com.talvebex.matrix.ui.widget.MouseActionState;

final class ContentHandler extends AbstractMouseActionHandler{
	final PageDialog owner;

	ContentHandler(PageDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMouseAction(MouseActionState e) {
		if(e.getButton() == 0
			&& e.getAction() == 1)
		{
			owner.view2.addListener(new ActorPaintListener(this));
		}
	}
}
