/*
 * Paint handler that forwards each paint event and its component straight to the engine's
 * gamePaint; PaintListener behaves identically.
 */
package com.talvebex.matrix.engine;

import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.PaintHandler;

final class PaintEventHandler extends PaintHandler
{
	final GameEngine owner;

  PaintEventHandler(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void onPaint(Object component, PaintContext pTUIPaintEvent)
  {
    this.owner.gamePaint(component, pTUIPaintEvent);
  }
}
