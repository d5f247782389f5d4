/*
 * Links an actor to those actors on its map layer that lie within a range and pass a value filter.
 * Execute resolves the acting actor, builds the range, clears the actor's children and scans the
 * layer's draw order. In sort mode 0 each match is linked at once. In other modes matches are
 * collected in a shared static list, bubble sorted by value, and only the first maxCount are
 * linked.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.core.geometry.shape.Rect;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class SortedTargetSelector extends Action implements ResettableSaveable
{
	private short targetIndex;
	private short amount;
	private int maxCount;
	private byte sortMode;
	private short sortIndex;
	private Rect rangeRect;
	private short minValue;
	private short maxValue;
	/**
	 * This rectangle is shared by every instance and is overwritten by each execute that has a
	 * rangeRect, so a range built in it is only valid until the next call.
	 */
	private static Rect scratchRect = new Rect();
	private static ArrayList matched = new ArrayList();

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetIndex = stream.readShort();
		this.minValue = stream.readShort();
		this.maxValue = stream.readShort();
		this.amount = stream.readShort();
		this.maxCount = stream.readInt();
		this.sortMode = stream.readByte();
		this.sortIndex = stream.readShort();
		short dx = stream.readShort();
		short dy = stream.readShort();
		short w = stream.readShort();
		short h = stream.readShort();
		// A width or height of zero or less leaves rangeRect null, and execute then uses the
		// actor's own bounds as the range.
		if(w>0 && h>0) {
			this.rangeRect = new Rect(dx, dy, w, h);
		}
	}

	@Override
	public final void reset(final GameActor owner)
	{
		super.reset(owner);
		this.target = this.findRelated(owner, this.targetIndex);
	}

	@Override
	public final int execute(GameActor owner)
	{
		GameActor actor = owner;
		if(this.target != null)
		{
			actor = owner.resolve(this.target);
		}

		MapLayer layer = actor.getMapLayer();
		Rect range;
		if(this.rangeRect == null)
		{
			range = actor.getBounds();
		}
		else
		{
			// The stored rectangle is copied rather than moved, so the translation below never
			// accumulates across calls.
			this.rangeRect.copyTo(scratchRect);
			short offsetX = actor.stateArray[7];
			short offsetY = (short)(actor.stateArray[8] + actor.stateArray[20]);
			if(actor.stateArray[14] == 3)
			{
				// mirror the range horizontally
				int sum = scratchRect.x + scratchRect.getRight();
				scratchRect.x -= sum;
			}

			scratchRect.translate(offsetX, offsetY);
			range = scratchRect;
		}

		if(range != null)
		{
			actor.clearChildren();
			if(this.sortMode != 0)
			{
				matched.clear();
			}

			// A sortIndex of -1 makes stateArray[22] the value used to filter and sort. Any other
			// index reads unifiedCustomData, and actors that have no such array are skipped.
			boolean useSortIndex = this.sortIndex != -1;

			for(GameActor other : (Iterable<GameActor>) layer.getDrawOrder())
			{
				int value;
				if(useSortIndex && other.unifiedCustomData != null)
				{
					value = other.unifiedCustomData[this.sortIndex];
				}
				else
				{
					value = other.stateArray[22];
				}

				// A candidate must not be the actor itself, must have stateArray[10] other than
				// -1, and must have a value between minValue and maxValue inclusive. It also needs
				// both flags 8 and 16 and a hit rect that overlaps the range.
				if(other != actor && other.stateArray[10] != -1 && (useSortIndex && other.unifiedCustomData != null || !useSortIndex) && value >= this.minValue && value <= this.maxValue)
				{
					if(other.checkFlag(8) && other.checkFlag(16))
					{
						Rect hitRect = other.getHitRect();
						if(hitRect != null)
						{
							if(hitRect.intersects(range))
							{
								if(this.sortMode == 0)
								{
									actor.linkTo(other, this.maxCount, this.amount);
								}
								else
								{
									matched.add(other);
								}
							}
						}
					}
				}
			}

			if(this.sortMode != 0)
			{
				int size = matched.size();

				// bubble sort: mode 1 puts larger values first, mode 2 smaller values first
				int j;
				for(int i = 0; i < size - 1; ++i)
				{
					for(j = 0; j < size - i - 1; ++j)
					{
						GameActor first = (GameActor)matched.get(j);
						GameActor second = (GameActor)matched.get(j + 1);
						int firstValue = useSortIndex ? first.unifiedCustomData[this.sortIndex] : first.stateArray[22];
						int secondValue = useSortIndex ? second.unifiedCustomData[this.sortIndex] : second.stateArray[22];
						switch(this.sortMode)
						{
						case 1:
							if(firstValue < secondValue)
							{
								matched.set(j, second);
								matched.set(j + 1, first);
							}
							break;
						case 2:
							if(firstValue > secondValue)
							{
								matched.set(j, second);
								matched.set(j + 1, first);
							}
							break;
						default:
							break;
						}
					}
				}

				// Only the smaller of size and maxCount are linked; for example, five matches with
				// maxCount 3 link the first three after sorting.
				int limit = size < this.maxCount ? size : this.maxCount;

				for(int k = 0; k < limit; ++k)
				{
					GameActor selected = (GameActor)matched.get(k);
					actor.linkTo(selected, this.maxCount, this.amount);
				}
			}
		}

		return 0;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
