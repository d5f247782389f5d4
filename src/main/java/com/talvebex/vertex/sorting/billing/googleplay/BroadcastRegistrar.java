package com.talvebex.vertex.sorting.billing.googleplay;

import android.content.IntentFilter;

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
      // pendingSetup records that.
      helper.pendingSetup = helper.entry.registerReceiver(helper.receiver, broadcastFilter) != null;
    }
  }
}
