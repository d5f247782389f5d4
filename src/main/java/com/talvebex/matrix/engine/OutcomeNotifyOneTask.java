/*
 * Runnable that binds the map layer's current object to the engine's load handler under index 1,
 * doing nothing when the handler is null.
 */
package com.talvebex.matrix.engine;

import com.talvebex.matrix.PoUV.scene.MapLayer;

final class OutcomeNotifyOneTask
implements Runnable
{
	final GameEngine owner;

  OutcomeNotifyOneTask(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void run()
  {
    if (this.owner.jsGameLoadHandler != null)
      this.owner.jsGameLoadHandler.bindSource(1, MapLayer.getCurrentObject());
  }
}
