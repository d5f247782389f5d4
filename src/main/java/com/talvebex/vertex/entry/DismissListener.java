/*
 * Click handler for the quit dialog's cancel button; it only dismisses the dialog.
 */
package com.talvebex.vertex.entry;

import android.content.DialogInterface;

final class DismissListener
  implements DialogInterface.OnClickListener
{
  final Entry owner;

  DismissListener(Entry entry)
  {
    this.owner = entry;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
