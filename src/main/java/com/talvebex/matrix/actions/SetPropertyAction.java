/*
 * Updates one property of the item by combining its current value with a multiplier and an offset
 * through ItemFlags.compute, using an operation code from the stream.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class SetPropertyAction extends TargetedAction implements ResettableSaveable
{
	private byte propertyIndex;
	private byte operation;
	private int multiplier;
	private int offset;
	private boolean useFlag;

	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		propertyIndex=in.readByte();
		operation=in.readByte();
		multiplier=in.readInt();
		offset=in.readInt();
		useFlag=in.readBoolean();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		// The last argument is the item's flag 64 only when useFlag is set, and false otherwise.
		item.setProperty(propertyIndex, ItemFlags.compute(operation, item.properties[propertyIndex], multiplier, offset), useFlag?item.checkFlag(64):false);
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
