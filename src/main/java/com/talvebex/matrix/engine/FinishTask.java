/*
 * Runnable that, when the engine has a load handler, resets it and then exits the application;
 * with none it does nothing.
 */
package com.talvebex.matrix.engine;

final class FinishTask
implements Runnable
{
	final GameEngine owner;

  FinishTask(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void run()
  {
    if (this.owner.jsGameLoadHandler != null)
    {
      this.owner.jsGameLoadHandler.reset();
      this.owner.exitApplication();
    }
  }
}
