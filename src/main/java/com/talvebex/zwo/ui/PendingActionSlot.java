/*
 * Pending PaintHandler plus paint counter used by ItemRemoveHandler; reset zeroes the counter and
 * drops the handler.
 */
package com.talvebex.zwo.ui;

import com.talvebex.lifecycle.RefreshListener;

public final class PendingActionSlot implements RefreshListener {

    public PaintHandler pending;
    public int counter;

    @Override
    public final void reset() {
        counter = 0;
        pending = null;
    }
}
