/*
 * UI action handler that, on each action, has the engine clear its stored angle in degrees and
 * then in radians; event details are ignored.
 */
package com.talvebex.matrix.engine;

import com.talvebex.zwo.ui.ActionHandler;
import com.talvebex.zwo.ui.UiEvent;

final class LoadEventHandler extends ActionHandler
{
	final GameEngine owner;

  LoadEventHandler(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void onAction(Object component, UiEvent pTUIActionEvent)
  {
    GameEngine.clearAngleInDegrees(this.owner);
    GameEngine.clearAngleInRadians(this.owner);
  }
}
