/*
 * Replaces one customData slot on the target actor with ItemFlags.compute, given the operator, the
 * slot's current value and the operand bounds read from the stream.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.util.ItemFlags;

public class ModifyVariable extends TargetedAction implements ResettableSaveable
{
	private int operand;
	private int operandMax;
	private byte operator;
	private short index;
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		index = dis.readShort();
		operator = dis.readByte();
		operand = dis.readInt();
		operandMax = dis.readInt();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		// The same slot is read and then written, so the result depends on its old value; index
		// must be in range for customData.
		target.customData[index] = ItemFlags.compute(operator, target.customData[index], operand, operandMax);
	}

	public String toString()
	{
		return super.toString();
	}
}
