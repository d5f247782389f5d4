/*
 * Runnable that takes FileHelper.getNetworkTime, rounds it down to a whole-day millisecond value
 * and gives it to the callback, running on GameApi's new thread so any wait stays off the caller.
 */
package com.talvebex.matrix.engine;

import com.talvebex.platform.util.FileHelper;
import com.talvebex.platform.callback.ResultCallback;

final class NetworkDayTask
implements Runnable
{
	final GameApi game;
	final ResultCallback callback;

  NetworkDayTask(GameApi gameApi, ResultCallback resultCallback)
  {
    this.game = gameApi;
    this.callback = resultCallback;
  }

  @Override
  public final void run()
  {
    long l = FileHelper.getNetworkTime();
    // truncate to the start of the day
    long day = l / 86400000L * 86400000L;
    this.callback.onResult(day);
  }
}
