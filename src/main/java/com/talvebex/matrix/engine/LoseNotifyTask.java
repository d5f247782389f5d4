/*
 * Runnable that, when the engine has a load handler, binds the map layer's current object to it
 * under index 0.
 */
package com.talvebex.matrix.engine;

import com.talvebex.matrix.PoUV.scene.MapLayer;

final class LoseNotifyTask
implements Runnable
{
	final GameEngine owner;

  LoseNotifyTask(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void run()
  {
    if (this.owner.jsGameLoadHandler != null)
      this.owner.jsGameLoadHandler.bindSource(0, MapLayer.getCurrentObject());
  }
}
