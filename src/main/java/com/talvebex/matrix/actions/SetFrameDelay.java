/*
 * Reads a target id, a frame index and a delay, and when applied passes the frame index and delay
 * to the target's addFrameDelay.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;

public class SetFrameDelay extends TargetedAction implements ResettableSaveable
{
	private short frameIndex;
	private short delay;
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		frameIndex = dis.readShort();
		delay = dis.readShort();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		target.addFrameDelay(frameIndex, delay);
	}

	public String toString()
	{
		return super.toString();
	}
}
