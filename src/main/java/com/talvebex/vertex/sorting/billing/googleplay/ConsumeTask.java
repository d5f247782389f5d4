/*
 * Consumes a list of purchases in order on whatever thread runs it, producing one PurchaseResult
 * per purchase. A success gives code 0 with a message; a failure gives the result carried by the
 * BillingException. After the loop it calls helper.flush. Then, unless the helper was disposed
 * meanwhile, it posts the results through the handler so the listener receives them on the
 * handler's thread.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

final class ConsumeTask implements Runnable {

  final Handler handler;
  final PurchaseHelper helper;
  final ConsumeCallbackMarker secondaryListener;
  final List purchases;
  final PurchaseFinishedListener listener;

  ConsumeTask(PurchaseHelper billingClient, List purchaseList, PurchaseFinishedListener consumeListener, Handler handler) {
    this.helper = billingClient;
    this.purchases = purchaseList;
    this.listener = consumeListener;
    this.secondaryListener = null;
    this.handler = handler;
  }

  @Override
  public final void run() {
    List resultList = new ArrayList();

    // A failed consume does not stop the loop, so the results keep the input's order and length.
    for (Purchase purchase : (List<Purchase>) purchases) {
      try {
        helper.consume(purchase);
        resultList.add(new PurchaseResult(0, "Successful consume of sku " + purchase.sku));
      } catch (BillingException exception) {
        resultList.add(exception.result);
      }
    }

    helper.flush();

    if (!helper.disposed) {
      if (listener != null) {
        // Notify that we're done
        handler.post(new ResultDeliveryRunnable(this, resultList));
      }
      if (secondaryListener != null) {
        // Notify that we're done
        handler.post(new ResultListRunnable(this, resultList));
      }
    }
  }
}
