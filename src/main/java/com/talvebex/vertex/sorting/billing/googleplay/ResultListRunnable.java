/*
 * Holds a consume task and a list of results, but running it does nothing with either.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import java.util.List;

final class ResultListRunnable implements Runnable {

    final ConsumeTask owner;
    final List results;

    ResultListRunnable(final ConsumeTask consumeTask, final List list) {
        super();
        owner = consumeTask;
        results = list;
    }

    @Override
    public final void run() {
    }
}
