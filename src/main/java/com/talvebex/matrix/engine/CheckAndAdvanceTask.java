/*
 * Background job that resets the scene add-in, enters the given level and stage, then posts the
 * resume runnable on success or the load-failure runnable otherwise.
 */
package com.talvebex.matrix.engine;

final class CheckAndAdvanceTask
implements Runnable
{
	final GameEngine owner;
	final int levelIndex;
	final int stage;

  CheckAndAdvanceTask(GameEngine gameEngine, int levelIndex, int stage)
  {
    this.owner = gameEngine;
    this.levelIndex = levelIndex;
    this.stage = stage;
  }

  @Override
  public final void run()
  {
    this.owner.sceneAddin.reset();
    // Passes true and 1.0F where the archive load in FileCheckTask passes false and 2.0F.
    if (GameEngine.enterScene(this.owner, this.levelIndex, this.stage, true, this.owner.jsGameLoadHandler, 1.0F))
    {
      this.owner.application.post(this.owner.resumeRunnable);
      return;
    }
    this.owner.application.post(this.owner.loadFailureRunnable);
  }
}
