/*
 * Item-click handler that calls gameDispose on its engine for every click, whatever item or event
 * arrived.
 */
package com.talvebex.matrix.engine;

import com.talvebex.zwo.ui.ItemClickEvent;
import com.talvebex.zwo.ui.ItemEventHandler;

final class DisposeHandler extends ItemEventHandler
{
	final GameEngine owner;

  DisposeHandler(GameEngine gameEngine)
  {
    this.owner = gameEngine;
  }

  @Override
  public final void onItemClick(Object component, ItemClickEvent pTUIItemClickEvent)
  {
    this.owner.gameDispose();
  }
}
