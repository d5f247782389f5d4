/*
 * UI action handler that captures an archive id, position and mouse type; each action starts a new
 * thread running DelayedActionTask, which reads these fields back to load the archive.
 */
package com.talvebex.matrix.engine;

import com.talvebex.zwo.ui.ActionHandler;
import com.talvebex.zwo.ui.UiEvent;

final class DelayedActionEvent extends ActionHandler
{
	final GameEngine owner;
	final int id;
	final short x;
	final short y;
	final byte mouseType;

  DelayedActionEvent(GameEngine engine, int id, short x, short y, byte mouseType)
  {
    this.owner = engine;
    this.id = id;
    this.x = x;
    this.y = y;
    this.mouseType = mouseType;
  }

  @Override
  public final void onAction(Object component, UiEvent pTUIActionEvent)
  {
    // A fresh thread per action keeps the archive load off the thread that delivered the UI event.
    new Thread(new DelayedActionTask(this)).start();
  }
}
