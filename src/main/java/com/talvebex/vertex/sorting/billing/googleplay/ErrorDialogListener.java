package com.talvebex.vertex.sorting.billing.googleplay;

import android.content.DialogInterface;

/**
 * Dialog button handler that, for any button pressed, posts GooglePlayBilling's errorRunnable on
 * entry instead of running it inside the click callback.
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {

  final GooglePlayBilling helper;

  ErrorDialogListener(GooglePlayBilling helper) {
    this.helper = helper;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    helper.entry.post(helper.errorRunnable);
  }
}
