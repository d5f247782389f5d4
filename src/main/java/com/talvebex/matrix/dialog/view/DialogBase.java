/*
 * Base dialog phase with a default font and a pause flag. update runs the controller's updateAll
 * and then rebuildDrawQueue only while unpaused. release drops the font after the base release.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.platform.graphics.Font;
import com.talvebex.queues.resources.AudioManager;

/**
 * 对话框基类
 * */
public abstract class DialogBase extends ListenerHost
{
	private boolean paused;
	protected Font drawer = AudioManager.getDefaultFont();

	public DialogBase()
	{

	}

	public final void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	@Override
	public void update()
	{
		if(!this.paused)
		{
			controller.updateAll();
			controller.rebuildDrawQueue();
		}
	}

	@Override
	public void release()
	{
		super.release();
		this.drawer = null;
	}
}
