/*
 * Single callback that takes no arguments and returns nothing.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

public interface CompletionCallback {

    void run();
}
