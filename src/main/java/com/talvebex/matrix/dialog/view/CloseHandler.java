package com.talvebex.matrix.dialog.view;

import com.talvebex.zwo.ui.ItemClickEvent;
import com.talvebex.zwo.ui.ItemEventHandler;
import com.talvebex.matrix.engine.GameApi;

/**
 * Registered as a form close listener. Returns the engine to the step phase (1), whatever the
 * sender or event, so the story goes on.
 */
final class CloseHandler extends ItemEventHandler{
	final ListenerHost host;

	CloseHandler(ListenerHost host) {
		this.host = host;
	}

	@Override
	public final void onItemClick(Object sender, ItemClickEvent e) {
		GameApi.getInstance().switchScene(1);
	}
}
