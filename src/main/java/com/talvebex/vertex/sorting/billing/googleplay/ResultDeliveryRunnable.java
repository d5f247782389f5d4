/*
 * Casts the first element of the given list to PurchaseResult and delivers it to the consume
 * task's finished listener; an empty list or a different element type throws.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import java.util.List;

final class ResultDeliveryRunnable implements Runnable {

    final ConsumeTask owner;
    final List results;

    ResultDeliveryRunnable(final ConsumeTask consumeTask, final List list) {
        super();
        owner = consumeTask;
        results = list;
    }

    @Override
    public final void run() {
        owner.purchases.get(0);
        owner.listener.onPurchaseFinished((PurchaseResult) results.get(0));
    }
}
