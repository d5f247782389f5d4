/*
 * Sets the target actor's state to a short from the stream, then calls setFlag with the stored
 * flag byte and false. The stream holds the target id, the state value and the flag, in that
 * order.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class SetStateAction extends TargetedAction implements ResettableSaveable
{
	private short value;
	private byte flag;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetId = stream.readShort();
		this.value = stream.readShort();
		this.flag = stream.readByte();
	}

	@Override
	protected final void applyTo(final GameActor source, final GameActor actor)
	{
		actor.setState(this.value);
		actor.setFlag(this.flag, false);
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
