/*
 * Toggles a CheckableItem when it receives a mouse event of type 1. Other event types are ignored.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;

final class CheckBoxClickListener extends MouseMoveHandler {
    final CheckableItem checkBox;

    CheckBoxClickListener(CheckableItem checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onMouseMove(Object source, MouseEventData event) {
        boolean z = true;
        // The new state is the opposite of the current checked flag, passed through setChecked.
        if (event.getMouseType() == 1) {
            CheckableItem checkBoxItem = this.checkBox;
            if (this.checkBox.checked) {
                z = false;
            }
            checkBoxItem.setChecked(z);
        }
    }
}
