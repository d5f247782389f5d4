/*
 * Adds a percentage-based bonus to property 0 or property 2 of the item, depending on the mode;
 * any other mode does nothing.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public class PercentStatBonus extends TargetedAction implements ResettableSaveable
{
	private byte mode;
	
	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		mode=in.readByte();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item) 
	{
		switch(mode)
		{
			case 0:
				{
					// Both factors are in hundredths of a percent: base 1000 with rate 2500 gives
					// 250, then bonus 2000 scales it to 250*12000/10000 = 300.
					long percent=((long)(item.properties[1]*item.properties[26]/10000))*(10000+item.properties[37])/10000;
					// The third argument tells addProperty whether the bonus is positive.
					item.addProperty(0, (int)percent, percent>0);
				}
			break;
			case 1:
				{
					long percent=((long)(item.properties[3]*item.properties[27]/10000))*(10000+item.properties[38])/10000;
					item.addProperty(2, (int)percent, percent>0);
				}
			break;
		}
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
