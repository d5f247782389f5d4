/*
 * Runnable that binds the map layer's current object to the load handler under index 2 when a
 * handler exists.
 */
package com.talvebex.matrix.engine;

import com.talvebex.matrix.PoUV.scene.MapLayer;

final class WinNotifyTask
implements Runnable
{
	final GameEngine owner;

  WinNotifyTask(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void run()
  {
    if (this.owner.jsGameLoadHandler != null)
      this.owner.jsGameLoadHandler.bindSource(2, MapLayer.getCurrentObject());
  }
}
