/*
 * Sets, on the target item, the flag named by an index read from the stream.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public class SetFlagAction extends TargetedAction implements ResettableSaveable
{
	private byte flagIndex;
	
	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		flagIndex=in.readByte();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		// flagIndex is passed as it is, together with true, not shifted into a bit mask.
		item.setFlag(flagIndex,true);
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
