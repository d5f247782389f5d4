/*
 * Sets the item's value either to a constant from the stream or, when indirect, to the item's data
 * slot that the constant indexes.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public class SetRegisterAction extends TargetedAction implements ResettableSaveable
{
	private int value;
	private boolean indirect;

	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		indirect=in.readBoolean();
		value=in.readInt();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		if(indirect)
			item.setValue(item.customData[value]);
		else
			item.setValue(value);
		
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
