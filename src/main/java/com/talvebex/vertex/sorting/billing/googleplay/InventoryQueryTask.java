package com.talvebex.vertex.sorting.billing.googleplay;

/**
 * Reports failure (1) to the purchase's callback with its code and payload.
 */
final class InventoryQueryTask implements Runnable {

  final GooglePlayBilling helper;

  InventoryQueryTask(GooglePlayBilling helper) {
    this.helper = helper;
  }

  @Override
  public final void run() {
    helper.purchaseData.listener.onBilling(1, helper.purchaseData.code, helper.purchaseData.payload);
  }
}
