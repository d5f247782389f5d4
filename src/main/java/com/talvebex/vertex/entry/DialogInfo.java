/*
 * Carries one dialog request from Entry.showDialog, through a handler message, to showDialogInfo
 * and its button listeners.
 */
package com.talvebex.vertex.entry;

import com.talvebex.platform.callback.ResultCallback;

public final class DialogInfo
{
  final Entry owner;
  public String title;
  public String message;
  public ResultCallback callback;

  public DialogInfo(Entry entry, String title, String message, ResultCallback callback)
  {
    this.owner = entry;
    this.title = title;
    this.message = message;
    this.callback = callback;
  }
}
