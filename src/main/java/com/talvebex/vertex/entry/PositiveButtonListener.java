/*
 * OK-button handler for dialogs from Entry.showDialogInfo: dismisses the dialog, then reports
 * result 0 to the DialogInfo callback when one is set.
 */
package com.talvebex.vertex.entry;

import android.content.DialogInterface;

final class PositiveButtonListener
  implements DialogInterface.OnClickListener
{
  final DialogInfo info;
  final Entry owner;

  PositiveButtonListener(Entry entry, DialogInfo info)
  {
    this.owner = entry;
    this.info = info;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (this.info.callback != null)
      this.info.callback.onResult(0);
  }
}
