/*
 * Runnable queued by ItemRemoveHandler: fires `UiEvent.EVENT` on the control, then adds the
 * removed handler back if it is not null.
 */
package com.talvebex.zwo.ui;

final class ItemRemoveNotify implements Runnable {

    final ItemRemoveHandler owner;

    ItemRemoveNotify(ItemRemoveHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.control.fireEvent(UiEvent.EVENT);
        if (owner.removeHandler != null) {
            owner.control.addHandler(owner.removeHandler);
        }
    }
}
