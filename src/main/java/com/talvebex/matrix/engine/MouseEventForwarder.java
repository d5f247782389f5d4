package com.talvebex.matrix.engine;

import com.talvebex.matrix.game.widget.MouseHandler;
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
  public final void onMouse(MouseEventData pMouseEventData)
  {
    this.owner.eventDispatcher.dispatch(pMouseEventData.getX(), pMouseEventData.getY(), pMouseEventData.getMouseType());
  }
}
