/*
 * Receives the end-of-ad signal for the billing adapter. Success posts the query runnable, which
 * reports success to the pending callback, and then logs a tracking event. Failure posts the error
 * runnable.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.sorting.billing.mediation.AdListener2;

final class BindingListener implements AdListener2 {

    final GooglePlayBilling owner;

    BindingListener(final GooglePlayBilling handler) {
        super();
        this.owner = handler;
    }

    @Override
    public final void onAdFinished(final boolean success) {
        if (success) {
            owner.entry.post(owner.queryRunnable);
            owner.entry.trackEvent(AttributeList.lines[61], new Object[]{AttributeList.lines[62]});
        } else {
            owner.entry.post(owner.errorRunnable);
        }
    }
}
