/*
 * Sets or clears one flag bit on a target actor, using the low flag word for bits 0 to 31 and the
 * high word for higher bit numbers.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;

public class SetFlag extends TargetedAction implements ResettableSaveable
{
	private byte flagBit;
	private boolean enabled;
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		flagBit = dis.readByte();
		enabled = dis.readBoolean();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		if (enabled)
		{
			if (flagBit < 32)
			{
				target.setFlag(1 << flagBit);
			}
			else
			{
				// Bits from 32 up are rebased; for example, flagBit 35 sets 1 << 3 = 8 on the high
				// word.
				target.setFlagHigh(1 << (flagBit - 32));
			}
		}
		else
		{
			if (flagBit < 32)
			{
				target.clearFlag(1 << flagBit);
			}
			else
			{
				target.clearFlagHigh(1 << (flagBit - 32));
			}
		}
	}

	public String toString()
	{
		return super.toString();
	}
}
