/*
 * Runnable that gives the callback the device time rounded down to a whole day: 90,000,000 ms
 * yields 86,400,000, the UTC midnight starting that day.
 */
package com.talvebex.matrix.engine;

import com.talvebex.platform.callback.ResultCallback;

final class LocalDayTask
implements Runnable
{
	final GameApi game;
	final ResultCallback callback;

  LocalDayTask(GameApi gameApi, ResultCallback resultCallback)
  {
    this.game = gameApi;
    this.callback = resultCallback;
  }

  @Override
  public final void run()
  {
    long now = System.currentTimeMillis();
    // truncate to the start of the day
    long day = now / 86400000L * 86400000L;
    this.callback.onResult(day);
  }
}
