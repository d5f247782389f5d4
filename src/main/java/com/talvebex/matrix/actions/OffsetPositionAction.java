/*
 * Scrolls the item's map to the item's current position, then places the item at a fixed offset
 * from the map origin.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.world.tilemap.TileMap;
import java.io.DataInputStream;
import java.io.IOException;

public class OffsetPositionAction extends TargetedAction implements ResettableSaveable
{
	private short offsetX;
	private short offsetY;

	@Override
	public final void read(DataInputStream in) throws IOException
	{
		targetId=in.readShort();
		offsetX=in.readShort();
		offsetY=in.readShort();
	}

	@Override
	protected final void applyTo(GameActor owner, GameActor item)
	{
		// The origin is read after scrolling, so the offset applies to whatever origin the scroll
		// leaves.
		item.getTileMap().scrollTo(item.stateArray[7],item.stateArray[8]);
		item.setPosition((short)(TileMap.getOriginX()+offsetX), (short)(TileMap.getOriginY()+offsetY));
	}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
