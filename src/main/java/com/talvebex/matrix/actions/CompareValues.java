/*
 * Caches two related actors at reset and, on each execute, resolves them against the current
 * target. When either one resolves to a NoOpActorState, the work is repeated once for each child
 * of the target. For each pair, the outcome of the comparison becomes 1 or 0, which goes to
 * ItemFlags.applyEffect with opType, value and mode.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.util.ItemFlags;

/**
 * Compares a value read from a second actor against a constant, then applies the result through
 * ItemFlags.applyEffect.
 */
public class CompareValues extends Action
{
	private short firstIndex;
	private byte opType;
	
	private GameActor firstTarget;
	
	private short value;
	
	private byte mode;

	private short secondIndex;
	private byte secondKind;
	
	private GameActor secondTarget;
	
	private short secondSlot;
	private byte compareOp;
	private int compareValue;
	
	public final void read(DataInputStream dis) throws IOException
	{
		firstIndex = dis.readShort();
		opType = dis.readByte();
		value = dis.readShort();
		mode = dis.readByte();

		secondIndex = dis.readShort();
		secondKind = dis.readByte();
		secondSlot = dis.readShort();
		compareOp = dis.readByte();
		compareValue = dis.readInt();
	}

	public final void reset(GameActor target)
	{
		super.reset(target);
		// A null lookup result means execute uses the target itself in that role.
		firstTarget = findRelatedByType(target, firstIndex, opType);
		secondTarget = findRelatedByType(target, secondIndex, secondKind);
	}

	public final int execute(GameActor target)
	{
		GameActor actualFirst;
		if (firstTarget == null)
		{
			actualFirst = target;
		}
		else
		{
			actualFirst = target.resolve(firstTarget);
		}
		GameActor actualSecond;
		if (secondTarget == null)
		{
			actualSecond = target;
		}
		else
		{
			actualSecond = target.resolve(secondTarget);
		}
		// A NoOpActorState result switches that side to the target's children.
		List fList = (actualFirst instanceof NoOpActorState ? target.getChildren() : null);
		List sList = (actualSecond instanceof NoOpActorState ? target.getChildren() : null);
		if (fList == null && sList == null)
		{
			compare(actualFirst, actualSecond);
		}
		else
		{
			// The loop length comes from getChildCount, and the non-list side stays fixed; with
			// the first side a list and three children, the pairs are (c0, second), (c1, second)
			// and (c2, second).
			for (int i = 0, cnt = target.getChildCount(); i < cnt; ++i)
			{
				compare((fList != null ? (GameActor)fList.get(i) : actualFirst), (sList != null ? (GameActor)sList.get(i) : actualSecond));
			}
		}
		return 0;
	}
	
	private void compare(GameActor first, GameActor second)
	{
		// Only the second actor feeds the comparison; the first actor is used only as the receiver
		// of the effect.
		int result = Compare.compare(getValue4(second, secondKind, secondSlot), compareOp, compareValue) ? 1 : 0;
		// For opType 3 or 4, null is passed instead of the first actor.
		if (opType == 3 || opType == 4)
		{
			ItemFlags.applyEffect(null, opType, value, result, mode);
		}
		else
		{
			ItemFlags.applyEffect(first, opType, value, result, mode);
		}
	}

	public String toString()
	{
		return super.toString();
	}
}
