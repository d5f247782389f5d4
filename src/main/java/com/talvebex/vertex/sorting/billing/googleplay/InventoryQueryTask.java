package com.talvebex.vertex.sorting.billing.googleplay;

/**
 * Re-runs the query with the skus and extras kept in purchaseData.
 */
final class InventoryQueryTask implements Runnable {

  final GooglePlayBilling helper;

  InventoryQueryTask(GooglePlayBilling helper) {
    this.helper = helper;
  }

  @Override
  public final void run() {
    helper.purchaseData.queryCallback.query(1, helper.purchaseData.skus, helper.purchaseData.extras);
  }
}
