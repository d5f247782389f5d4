/*
 * Runnable that passes FileHelper.getNetworkTime unchanged to the callback; unlike NetworkDayTask
 * it does not round down to a day.
 */
package com.talvebex.matrix.engine;

import com.talvebex.platform.util.FileHelper;
import com.talvebex.platform.callback.ResultCallback;

final class NetworkMillisTask
implements Runnable
{
	final GameApi game;
	final ResultCallback callback;

  NetworkMillisTask(GameApi gameApi, ResultCallback resultCallback)
  {
    this.game = gameApi;
    this.callback = resultCallback;
  }

  @Override
  public final void run()
  {
    long l = FileHelper.getNetworkTime();

    this.callback.onResult(l);
  }
}
