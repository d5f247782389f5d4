/*
 * Runnable that reads the id, position and mouse type from its DelayedActionEvent and asks that
 * event's engine to load the archive.
 */
package com.talvebex.matrix.engine;

final class DelayedActionTask
implements Runnable
{
	final DelayedActionEvent event;

  DelayedActionTask(DelayedActionEvent delayedEvent)
  {
    this.event = delayedEvent;
  }

  @Override
  public final void run()
  {
    this.event.owner.loadGameArchive(this.event.id, this.event.x, this.event.y, this.event.mouseType);
  }
}
