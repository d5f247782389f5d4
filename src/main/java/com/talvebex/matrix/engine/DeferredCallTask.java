/*
 * Runnable holding an archive id, a screen position and a mouse type, which it passes unchanged to
 * the engine's loadGameArchive when run.
 */
package com.talvebex.matrix.engine;

final class DeferredCallTask
implements Runnable
{
	final GameEngine owner;
	final int id;
	final short x;
	final short y;
	final byte mouseType;

  DeferredCallTask(GameEngine engine, int id, short x, short y, byte mouseType)
  {
    this.owner = engine;
    this.id = id;
    this.x = x;
    this.y = y;
    this.mouseType = mouseType;
  }

  @Override
  public final void run()
  {
    this.owner.loadGameArchive(this.id, this.x, this.y, this.mouseType);
  }
}
