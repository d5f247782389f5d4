/*
 * Writes a constant int into one indexed slot of the variable store of the actor passed to
 * execute; no separate target is resolved.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.Action;

public class SetVariable extends Action implements ResettableSaveable
{
	private int value;
	private short index;
	
	/**
	 * Stream layout: a short index, then an int value.
	 */
	public final void read(DataInputStream dis) throws IOException
	{
		index = dis.readShort();
		value = dis.readInt();
	}

	public final void reset(GameActor target)
	{
		super.reset(target);
	}

	public final int execute(GameActor target)
	{
		target.getVariables().setValue(index, value);
		return 0;
	}

	public String toString()
	{
		return super.toString();
	}
}
