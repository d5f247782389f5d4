/*
 * Script bound to one actor: attach stores the notifier, installs this object on the actor and
 * sets flag 8192, and subclasses act on the actor through apply.
 */
package com.talvebex.matrix.script;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.game.player.equipment.GameActor;

/**
 * ScriptObject
 */
public abstract class ScriptObject implements RefreshListener
{
  public short priority;

  public Notifier callback;

  public void attach(GameActor actor, Notifier callback)
  {
    this.callback = callback;
    actor.setScript(this);
    actor.setFlag(8192);
  }

  @Override
  public final void release()
  {
    this.callback = null;
  }

  public abstract void apply(GameActor actor);
}
