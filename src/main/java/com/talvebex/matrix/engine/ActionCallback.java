/*
 * Script callback that, when run, asks its owning engine to switch into the step phase.
 */
package com.talvebex.matrix.engine;

import com.talvebex.matrix.script.Callback;

final class ActionCallback
implements Callback
{
	final GameEngine owner;

  ActionCallback(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void run()
  {
    GameEngine.switchToStepPhase(this.owner);
  }
}
