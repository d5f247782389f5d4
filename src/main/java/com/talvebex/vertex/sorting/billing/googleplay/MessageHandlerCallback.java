/*
 * Handles the billing adapter's handler messages and reads the shared purchaseData record when
 * each one arrives. Code 1 launches the in-app purchase flow, code 2 shows a confirmation dialog,
 * and all other codes are ignored.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvebex.vertex.AttributeList;

final class MessageHandlerCallback implements Handler.Callback {

    final GooglePlayBilling owner;

    MessageHandlerCallback(final GooglePlayBilling billing) {
        super();
        this.owner = billing;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // Start the purchase flow
                try {
                    // The result listener is registered before launching so that the purchase
                    // activity's result reaches the helper.
                    owner.entry.setActivityResultListener(owner.activityResultListener);
                    owner.activityHelper.launchPurchaseFlow(owner.entry, owner.purchaseData.orderId, "inapp", owner.purchaseListener,
                            "");
                    owner.entry.trackEvent(AttributeList.lines[58],
                            new Object[]{owner.purchaseData.orderId});
                } catch (Exception e) {
                    // A failed launch posts the error runnable and shows the exception text in a
                    // short toast.
                    owner.entry.post(owner.errorRunnable);
                    Toast.makeText(owner.entry, e.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // Show a confirmation dialog
                AlertDialog alertDialog = new AlertDialog.Builder(owner.entry).setTitle(
                        owner.purchaseData.token).setMessage(owner.purchaseData.productId).setPositiveButton(
                        AttributeList.lines[56],
                        new ConfirmClickListener(owner)).setNegativeButton(
                        AttributeList.lines[57],
                        new ErrorDialogListener(owner)).create();
                // Back and outside touches cannot dismiss the dialog, so only its buttons close
                // it: positive reports success, negative goes to the error listener.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
