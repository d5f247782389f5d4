/*
 * Handles the confirmation dialog's positive button by posting the billing adapter's query
 * runnable, which reports success to the pending callback.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final GooglePlayBilling owner;

    ConfirmClickListener(final GooglePlayBilling billing) {
        super();
        this.owner = billing;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.entry.post(owner.queryRunnable);
    }
}
