/*
 * Moves an item along the angle that GameApi reports, splitting the item's speed into x and y
 * parts. A reported angle of -1 leaves the item in place.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public class HeadingMoveAction extends TargetedAction implements ResettableSaveable
{
	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		double radian=GameApi.getInstance().getAngleInRadians();
		if(radian==-1) 
			return;
		short speed=item.stateArray[15];
		// Speed 10 at angle 0 gives x 10 and y 0; the casts truncate toward zero.
		int x=(int)(speed*Math.cos(radian)); 
		int y=(int)(Math.sin(radian)*speed); 
		// move horizontally, then vertically, each as one step in its direction
		item.scale((short)Math.abs(x)); 
		// Code 3 is used for positive x and 2 otherwise; likewise 1 and 0 for y. Each is followed
		// by one moveStep of the scaled length.
		item.stateArray[16]=x>0?(short)3:(short)2; 
		item.moveStep(); 
		item.scale((short)Math.abs(y)); 
		item.stateArray[16]=y>0?(short)1:(short)0; 
		item.moveStep(); 
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
