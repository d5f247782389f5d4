package com.talvebex.vertex.sorting.billing.googleplay;

/**
 * Handles a purchase result for GooglePlayBilling. On failure it posts errorRunnable on entry and
 * tracks the result; on success it passes the purchase to activityHelper.handlePurchase along with
 * resultListener.
 */
final class ConsumeResultListener implements OnResultListener {

  final GooglePlayBilling helper;

  ConsumeResultListener(GooglePlayBilling helper) {
    this.helper = helper;
  }

  @Override
  public final void onResult(PurchaseResult billingResult, Purchase purchase) {
    if (!billingResult.isSuccess()) {
      helper.entry.post(helper.errorRunnable);
      helper.entry.trackEvent(com.talvebex.vertex.AttributeList.lines[59], billingResult);
    } else {
      helper.activityHelper.handlePurchase(purchase, helper.resultListener);
    }
  }
}
