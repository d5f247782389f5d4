package com.talvebex.vertex.sorting.billing.googleplay;

/**
 * Routes a finished purchase for GooglePlayBilling. Success posts queryRunnable and failure posts
 * errorRunnable and tracks the result. Once activityHelper is null, a result is dropped without
 * any action.
 */
final class PurchaseFinishedDispatcher implements PurchaseFinishedListener {

  final GooglePlayBilling helper;

  PurchaseFinishedDispatcher(GooglePlayBilling helper) {
    this.helper = helper;
  }

  @Override
  public final void onPurchaseFinished(PurchaseResult billingResult) {
    if ((helper.activityHelper != null)) {
      if (billingResult.isSuccess()) {
        helper.entry.post(helper.queryRunnable);
      } else {
        helper.entry.post(helper.errorRunnable);
        helper.entry.trackEvent(com.talvebex.vertex.AttributeList.lines[59], billingResult);
      }
    }
  }
}
