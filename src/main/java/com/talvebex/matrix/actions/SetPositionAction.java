/*
 * Places the target item at a fixed float position with a scale, all read from the stream.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public class SetPositionAction extends TargetedAction implements ResettableSaveable
{
	private float posY;
	private float posX;
	private short scale;

	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		// The stream holds x before y, although the fields are declared y first.
		posX=in.readFloat();
		posY=in.readFloat();
		scale=in.readShort();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		item.setPositionAndScale(posX, posY, scale);
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
