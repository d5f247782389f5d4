package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.scene.GameScene;

public class MoveSprite extends TargetedAction implements ResettableSaveable
{
	private GameScene mover;
	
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
		// Mode 0 uses activate and mainBuffer, and mode 1 uses activateCapture and captureBuffer. Other modes
		// do nothing.
		switch (moveMode)
		{
			case 0:
				if (enabled)
				{
					mover.activate(x, y, alpha);
				}
				else
				{
					// Switching off only deactivates an existing buffer; without one, nothing
					// happens.
					if (mover.mainBuffer != null) mover.mainBuffer.setActive(false);
				}
				break;
			case 1:
				if (enabled)
				{
					mover.activateCapture(x, y, alpha);
				}
				else
				{
					if (mover.captureBuffer != null) mover.captureBuffer.setActive(false);
				}
				break;
		}
	}

	public String toString()
	{
		return super.toString();
	}
}
