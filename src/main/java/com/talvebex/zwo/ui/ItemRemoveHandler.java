/*
 * Paint callback that counts paints in a PendingActionSlot. On the paint whose count equals
 * `index`, it hands the pending handler to the control, clears the slot, removes `removeHandler`
 * and queues an ItemRemoveNotify.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.ui.widget.UiManager;

final class ItemRemoveHandler extends PaintHandler {

    final UiControl control;
    final PendingActionSlot item;
    final int index;
    final ActionHandler removeHandler;

    ItemRemoveHandler(UiControl control, PendingActionSlot item, int index, ActionHandler removeHandler) {
        this.control = control;
        this.item = item;
        this.index = index;
        this.removeHandler = removeHandler;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        if (item.counter == index) {
            control.setPendingHandler(item.pending);
            item.reset();
            control.actions.remove(this.removeHandler);
            UiManager.getInstance().invokeLater(new ItemRemoveNotify(this));
        }
        // Runs after the reset too, so the counter reads 1 just after a match, not 0.
        ++item.counter;
    }
}
