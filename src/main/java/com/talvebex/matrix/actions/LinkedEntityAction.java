/*
 * Finds the actor linked to the item in its scene. If there is one, it is moved to a position held
 * in its own data slots. Flag 16 is then set with a map highlight or cleared, and a computed value
 * is written into one of its slots. Nothing happens when no linked actor is found.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class LinkedEntityAction extends TargetedAction implements ResettableSaveable
{
	private int argA;
	private int argB;
	private byte operation;
	private boolean highlighted;
	private short srcIndex;
	private short dstIndex;
	private short resultIndex;

	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		resultIndex=in.readShort();
		operation=in.readByte();
		argA=in.readInt();
		argB=in.readInt();
		highlighted=in.readBoolean();
		srcIndex=in.readShort();
		dstIndex=in.readShort();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item)
	{
		GameActor linked=item.getOwnerScene().findTarget(item);
		if(linked!=null)
		{
			TileMap map=item.getTileMap();
			// Both coordinates come from the linked actor's slots named by srcIndex and dstIndex,
			// truncated to short.
			short x=(short)(linked.customData[srcIndex]);
			short y=(short)(linked.customData[dstIndex]);
			linked.setPosition(x,y);
			if(highlighted)
			{
				linked.setFlag(16);
				// The highlight kind depends on flag 1: with it set, 0 or 1 by whether
				// stateArray[2] is zero; without it, 2.
				if(linked.checkFlag(1))
					map.highlight(x, y, linked.stateArray[2]==0?(byte)0:(byte)1);
				else
					map.highlight(x, y, (byte)2);
			}
			else
				linked.clearFlag(16);
			// The input is the item's slot, but the result goes to the linked actor's slot with
			// the same index.
			linked.customData[resultIndex]=ItemFlags.compute(operation,item.customData[resultIndex],argA,argB);
		}
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
