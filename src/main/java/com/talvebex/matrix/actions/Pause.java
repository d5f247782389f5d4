/*
 * Reads only a target id and, when applied, calls moveAlongPath on the resolved target actor; it
 * keeps no other state.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;

public class Pause extends TargetedAction implements ResettableSaveable
{
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		target.moveAlongPath();
	}

	public String toString()
	{
		return super.toString();
	}
}
