/*
 * List click handler that sets the item dialog detail's kind to the selected index and closes the
 * given dialog; unlike ConfirmListener, it triggers no selection refresh.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.zwo.ui.ListItemClickHandler;
import com.talvebex.zwo.ui.ListItemEvent;

final class SelectListener extends ListItemClickHandler {
	final ItemDialog owner;
	final ControlGroup list;
	final DialogForm dialog;

	SelectListener(ItemDialog owner, ControlGroup list, DialogForm dialog) {
		this.owner = owner;
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public final void onListItemClick(Object sender, ListItemEvent e) {
		owner.detail.setKind(list.getSelectedIndex());
		dialog.close();
	}
}
