/*
 * Paint handler that hands every paint call, component and context included, to gamePaint on its
 * engine, the same as PaintEventHandler.
 */
package com.talvebex.matrix.engine;

import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.PaintHandler;

final class PaintListener extends PaintHandler
{
	final GameEngine owner;

  PaintListener(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void onPaint(Object component, PaintContext uIPaintEvent)
  {
    this.owner.gamePaint(component, uIPaintEvent);
  }
}
