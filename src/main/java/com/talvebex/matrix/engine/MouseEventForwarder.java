/*
 * Mouse handler that copies each event's x, y and mouse type into the engine's event dispatcher;
 * MouseMoveEventHandler does the same for move events.
 */
package com.talvebex.matrix.engine;

import com.talvebex.matrix.ui.widget.MouseHandler;
import com.talvebex.zwo.ui.MouseEventData;

final class MouseEventForwarder
implements MouseHandler
{
	final GameEngine owner;

  MouseEventForwarder(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void handle(MouseEventData pMouseEventData)
  {
    this.owner.eventDispatcher.setPositionAndType(pMouseEventData.getX(), pMouseEventData.getY(), pMouseEventData.getMouseType());
  }
}
