/*
 * Android broadcast receiver that keeps the listener passed to its constructor and takes no action
 * when a broadcast arrives.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set once at construction; final, so it cannot be replaced afterwards.
     */
    private final BillingEventMarker listener;

    public IabBroadcastReceiver(final BillingEventMarker listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts are ignored.
    }

}
