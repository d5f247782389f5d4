/*
 * Runs a FadeEffect as a step phase: attach must come first, since init and the rest use the
 * effect. update holds back the phase's own update on frames where advance returns true.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.matrix.PoUV.scene.FadeEffect;

//版面画板
public class BoardPanel extends StepPhase
{
	private FadeEffect board;

	public final void attach(FadeEffect effect,byte fadeLevel,short fadeIn,short duration)
	{
		this.board = effect;
		this.board.configure(fadeLevel,fadeIn,duration);
	}

	@Override
	public final void init()
	{
		super.init();
		board.updateNonRendered();
	}

	/**
	 * 执行状态评估
	 */
	@Override
	public final void update()
	{
		if(!board.advance())
		{
			super.update();
		}
	}

	@Override
	public final void dispatch(Graphics g)
	{
		board.render(g);
	}
}
