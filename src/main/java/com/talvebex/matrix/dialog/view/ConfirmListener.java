/*
 * List click handler that copies the list's selected index into the page dialog's detail as its
 * kind, refreshes the selection, then closes the dialog.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.zwo.ui.ListItemClickHandler;
import com.talvebex.zwo.ui.ListItemEvent;

final class ConfirmListener extends ListItemClickHandler {
	final PageDialog scene;
	final ControlGroup list;

	ConfirmListener(PageDialog scene, ControlGroup list) {
		this.scene = scene;
		this.list = list;
	}

	@Override
	public final void onListItemClick(Object sender, ListItemEvent e) {
		// The kind is set before refreshSelection runs, so the refresh sees the new choice.
		scene.detail.setKind(list.getSelectedIndex());

		scene.refreshSelection();
		scene.dialog.close();
	}
}
