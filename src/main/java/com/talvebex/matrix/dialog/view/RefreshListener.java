/*
 * Item click handler that recomputes the item dialog layout and then refreshes its page view, in
 * that order so the view uses the new layout.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.zwo.ui.ItemClickEvent;
import com.talvebex.zwo.ui.ItemEventHandler;

final class RefreshListener extends ItemEventHandler {
	final ItemDialog scene;

	RefreshListener(ItemDialog scene) {
		this.scene = scene;
	}

	@Override
	public final void onItemClick(Object sender, ItemClickEvent e) {
		scene.updateLayout();
		scene.refreshPageView();
	}
}
