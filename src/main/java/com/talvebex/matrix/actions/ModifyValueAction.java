/*
 * Rewrites one property slot of the target actor. Read takes the slot, an op byte and two int
 * operands; on apply the op, the slot's current value and both operands go to ItemFlags.compute,
 * and the result is stored back into the same slot.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.util.ItemFlags;

public class ModifyValueAction extends TargetedAction implements ResettableSaveable
{
	private byte slot;
	private byte op;
	private int valueA;
	private int valueB;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetId = stream.readShort();
		this.slot = stream.readByte();
		this.op = stream.readByte();
		this.valueA = stream.readInt();
		this.valueB = stream.readInt();
	}

	@Override
	protected final void applyTo(final GameActor source, final GameActor actor)
	{
		actor.setProperty(this.slot, ItemFlags.compute(this.op, actor.getProperty((int) this.slot), this.valueA, this.valueB));
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
