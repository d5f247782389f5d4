/*
 * Handles a mouse move over a control in a ControlGroup. It first clears the group's selection;
 * while no press timer is running, it selects the item under the pointer and activates the group's
 * selection, but only if the item is enabled or disabled items are allowed, and the group has not
 * flagged this move to be skipped. suppressNext is cleared at the end of the handler.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.zwo.ui.UiControl;

final class ControlTouchListener extends MouseMoveHandler {
    final ControlGroup owner;

    ControlTouchListener(ControlGroup parent) {
        owner = parent;
    }

    @Override
    public final void onMouseMove(Object sender, MouseEventData args) {
        // Cleared first, so any move that does not select leaves selectedIndex at -1.
        owner.selectedIndex = -1;
        if (owner.pressTimer == 0.0F) {
            ListItem item = ControlGroup.findItem((UiControl) sender);
            if (!owner.allowDisabled && !item.isEnabled()) {
                return;
            }

            if (!owner.suppressNext && item.getBounds().contains(args.getX(), args.getY())) {
                owner.selectedIndex = owner.getControls().indexOf(item);
                owner.selection.setListItem(item);
                owner.selection.setClickedControl((UiControl) sender);
                owner.activate(owner.selection);
            }
        }

        owner.suppressNext = false;
    }
}
