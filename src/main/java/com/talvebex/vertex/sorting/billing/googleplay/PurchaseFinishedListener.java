package com.talvebex.vertex.sorting.billing.googleplay;

/**
 * Callback that receives the PurchaseResult when a purchase flow finishes.
 */
public interface PurchaseFinishedListener {
  void onPurchaseFinished(PurchaseResult result);
}
