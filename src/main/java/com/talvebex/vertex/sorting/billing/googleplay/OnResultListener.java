/*
 * Callback that receives a purchase result together with its purchase.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

public interface OnResultListener {

    void onResult(PurchaseResult result, Purchase purchase);
}
