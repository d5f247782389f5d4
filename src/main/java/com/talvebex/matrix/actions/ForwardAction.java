/*
 * Moves the target item forward, using a direction, an amount and a relative flag read from the
 * stream. The speed comes either from a data slot of the owner or from the stream value itself.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public class ForwardAction extends TargetedAction implements ResettableSaveable
{
	private short direction;
	private boolean relative;
	private int amount;
	private short amountIndex;

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		// a negative index holds the negated value itself instead of a data slot
		short speed = (short) (amountIndex < 0 ? -amountIndex : owner.customData[amountIndex]);
		item.moveForward(direction, owner, amount, relative, speed);
	}

	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId = in.readShort();
		direction = in.readShort();
		relative = in.readBoolean();
		amount = in.readInt();
		amountIndex = in.readShort();
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
