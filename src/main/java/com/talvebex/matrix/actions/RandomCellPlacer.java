/*
 * Writes a randomly chosen cell's coordinates into two customData slots of the target actor. Reset
 * fetches the cell list for the stored list index from the tile map of the related actor, or from
 * the owner's map when none was found. On apply, mode 0 first filters those cells into a reused
 * candidates list, mode 1 draws from the full list, and other modes do nothing. Release drops both
 * lists, so reset has to run again before the next apply.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.core.math.MathUtil;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class RandomCellPlacer extends TargetedAction implements ResettableSaveable
{
	private byte mode;
	private short xSlot;
	private short ySlot;
	private byte listIndex;
	private List cells;
	private List candidates;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetId = stream.readShort();
		this.xSlot = stream.readShort();
		this.ySlot = stream.readShort();
		this.listIndex = stream.readByte();
		this.mode = stream.readByte();
	}

	@Override
	public final void reset(final GameActor owner)
	{
		super.reset(owner);
		this.cells = (this.target == null ? owner : this.target).getTileMap().cellsOf(this.listIndex);
	}

	@Override
	protected final void applyTo(final GameActor source, final GameActor actor)
	{
		final TileMap map = actor.getTileMap();
		switch(this.mode)
		{
		case 0:
			if(this.candidates == null)
			{
				this.candidates = new ArrayList();
			}

			// Clearing on every call keeps candidates from an earlier apply from carrying over.
			this.candidates.clear();

			// keep only the cells that lie within the TileMap min/max bounds
			for(final Integer value : (List<Integer>) this.cells)
			{
				int cell = value.intValue();
				int remainder = cell % map.getColumns();
				int cellX = (cell - map.getTileSize() * remainder) * map.getTileSize();
				int cellY = remainder * map.getColumns();
				if(cellX >= TileMap.getMinX() && cellX <= TileMap.getMaxX()
						&& cellY >= TileMap.getMinY() && cellY <= TileMap.getMaxY())
				{
					this.candidates.add(Integer.valueOf(cell));
				}
			}

			this.placeOnCell(map, actor, this.candidates);
			break;
		case 1:
			this.placeOnCell(map, actor, this.cells);
			break;
		default:
			break;
		}
	}

	// stores the centre of a randomly chosen cell in the actor's x/y slots
	private void placeOnCell(final TileMap map, final GameActor actor, final List cellList)
	{
		// An empty list, for example when every cell failed the bounds check, leaves both slots
		// unchanged.
		if(cellList.isEmpty())return;
		final int cell = ((Integer)cellList.get(MathUtil.randomInt(cellList.size()))).intValue();
		final int remainder = cell % map.getColumns();
		final int column = cell - map.getTileSize() * remainder;
		// Half of the map's width and height is added to the values computed above before they are
		// stored.
		actor.customData[this.xSlot] = column * map.getTileSize() + (map.getWidth() >> 1);
		actor.customData[this.ySlot] = remainder * map.getColumns() + (map.getHeight() >> 1);
	}

	@Override
	public final void release()
	{
		super.release();
		if(this.candidates != null)
		{
			this.candidates.clear();
			this.candidates = null;
		}

		this.cells = null;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
