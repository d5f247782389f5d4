/*
 * Reports success to the pending request's callback with code 0, the stored request code and the
 * payload, then logs a tracking event carrying the order ID.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import com.talvebex.vertex.AttributeList;

final class QueryRunnable implements Runnable {

    final GooglePlayBilling owner;

    QueryRunnable(final GooglePlayBilling queryRunnable) {
        super();
        this.owner = queryRunnable;
    }

    @Override
    public final void run() {
        owner.purchaseData.listener.onBilling(0, owner.purchaseData.code, owner.purchaseData.payload);
        owner.entry.trackEvent(AttributeList.lines[60], new Object[]{owner.purchaseData.orderId});
    }
}
