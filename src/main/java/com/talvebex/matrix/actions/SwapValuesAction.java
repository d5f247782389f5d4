/*
 * Passes two of the item's data slots, chosen by indices from the stream, to replaceMLG.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public class SwapValuesAction extends TargetedAction implements ResettableSaveable
{
	private short indexA;
	private short indexB;
	
	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		indexA=in.readShort();
		indexB=in.readShort();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		// Both slot values are truncated to short before the call.
		item.replaceMLG((short)item.customData[indexA], (short)item.customData[indexB]);
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
