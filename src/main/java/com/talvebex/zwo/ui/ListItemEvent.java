/*
 * Carries the clicked UiControl and a ListItem for ListItemClickHandler; unlike most event types
 * in this package, it does not extend UiEvent.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.ui.widget.ListItem;

public final class ListItemEvent {
    private UiControl clickedControl;
    private ListItem listItem;

    public final ListItem getListItem() {
        return listItem;
    }

    public final void setListItem(ListItem event) {
        this.listItem = event;
    }

    public final UiControl getClickedControl() {
        return clickedControl;
    }

    public final void setClickedControl(UiControl clickedControl) {
        this.clickedControl = clickedControl;
    }
}
