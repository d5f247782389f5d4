/*
 * Runnable that reads the device clock in milliseconds and hands the value to its result callback;
 * GameApi runs it on a new thread.
 */
package com.talvebex.matrix.engine;

import com.talvebex.platform.callback.ResultCallback;

final class CurrentMillisTask
implements Runnable
{
	final GameApi game;
	final ResultCallback callback;

  CurrentMillisTask(GameApi game, ResultCallback callback)
  {
    this.game = game;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    long l = System.currentTimeMillis();
    this.callback.onResult(l);
  }
}
