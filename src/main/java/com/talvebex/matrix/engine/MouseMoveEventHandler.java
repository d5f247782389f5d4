/*
 * Move-event handler that passes the pointer position and mouse type of every move to the engine's
 * event dispatcher, exactly as MouseEventForwarder does.
 */
package com.talvebex.matrix.engine;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;

final class MouseMoveEventHandler extends MouseMoveHandler
{
	final GameEngine owner;

  MouseMoveEventHandler(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void onMouseMove(Object component, MouseEventData pTUIMouseEvent)
  {
    this.owner.eventDispatcher.setPositionAndType(pTUIMouseEvent.getX(), pTUIMouseEvent.getY(), pTUIMouseEvent.getMouseType());
  }
}
