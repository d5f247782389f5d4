package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.engine.render.ResourceMover;

public class MoveSprite extends TargetedAction implements ResettableSaveable
{
	private ResourceMover mover;
	
	private short varIndex;
	private short offsetX;
	private short offsetY;
	private byte moveMode;
	
	public MoveSprite()
	{
		mover = GameApi.getInstance().getRenderState();
	}
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		varIndex = dis.readShort();
		offsetX = dis.readShort();
		offsetY = dis.readShort();
		moveMode = dis.readByte();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		// Offsets are added to the target's current left and top bounds at apply time.
		int x = target.getLeftBound() + offsetX;
		int y = target.getTopBound() + offsetY;
		// The slot holds a percentage, so a stored 50 gives alpha 0.5.
		float alpha = (float)target.customData[varIndex] / 100.0f;
		// a stored value of -100 switches the effect off
		boolean enabled = (alpha != -1);
		// Mode 0 uses moveTo and recorder, and mode 1 uses moveBlur and blurRecorder. Other modes
		// do nothing.
		switch (moveMode)
		{
			case 0:
				if (enabled)
				{
					mover.moveTo(x, y, alpha);
				}
				else
				{
					// Switching off only deactivates an existing recorder; without one, nothing
					// happens.
					if (mover.recorder != null) mover.recorder.setActive(false);
				}
				break;
			case 1:
				if (enabled)
				{
					mover.moveBlur(x, y, alpha);
				}
				else
				{
					if (mover.blurRecorder != null) mover.blurRecorder.setActive(false);
				}
				break;
		}
	}

	public String toString()
	{
		return super.toString();
	}
}
