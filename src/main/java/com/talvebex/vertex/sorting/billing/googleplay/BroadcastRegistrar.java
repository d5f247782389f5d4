package com.talvebex.vertex.sorting.billing.googleplay;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a receiver for the Play Store purchases-updated broadcast.
 */
final class BroadcastRegistrar implements CompletionCallback {

  final GooglePlayBilling helper;

  BroadcastRegistrar(GooglePlayBilling helper) {
    this.helper = helper;
  }

  @Override
  public final void run() {
    if (helper.activityHelper != null) {
      helper.receiver = new IabBroadcastReceiver(helper);
      IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
      // registerReceiver returns a non-null Intent only for an existing sticky match, so
      // pendingSetup records that. The Play Store sends it from outside, so from API 26 the
      // receiver is registered as exported (API 34 requires saying so).
      helper.pendingSetup = (Build.VERSION.SDK_INT >= 26
          ? helper.entry.registerReceiver(helper.receiver, broadcastFilter, Context.RECEIVER_EXPORTED)
          : helper.entry.registerReceiver(helper.receiver, broadcastFilter)) != null;
    }
  }
}
