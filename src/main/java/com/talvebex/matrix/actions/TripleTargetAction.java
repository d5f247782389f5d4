/*
 * Combines values read from two actors and writes the result through a third. Reset finds three
 * related actors, each by its index and the kind byte paired with it. Execute resolves them,
 * falling back to the owner for any that was not found. For each set of actors, applyToTargets
 * reads a value from each source with getValue4, combines the two with Compare.calc and passes the
 * result to ItemFlags.applyEffect. Any resolved actor that is a NoOpActorState is replaced in turn
 * by each of the owner's children.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.matrix.util.ItemFlags;

public class TripleTargetAction extends Action
{
	private short refAIndex;
	private byte dstKind;
	private short dstIndex;
	private byte amount;
	private short refBIndex;
	private byte fieldA;
	private short indexA;
	private byte combineOp;
	private short refCIndex;
	private byte fieldB;
	private short indexB;
	private GameActor refA;
	private GameActor refB;
	private GameActor refC;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.refAIndex = stream.readShort();
		this.dstKind = stream.readByte();
		this.dstIndex = stream.readShort();
		this.amount = stream.readByte();
		this.refBIndex = stream.readShort();
		this.fieldA = stream.readByte();
		this.indexA = stream.readShort();
		this.combineOp = stream.readByte();
		this.refCIndex = stream.readShort();
		this.fieldB = stream.readByte();
		this.indexB = stream.readShort();
	}

	@Override
	public final void reset(final GameActor owner)
	{
		super.reset(owner);
		this.refA = this.findRelatedByType(owner, this.refAIndex, this.dstKind);
		// fieldA and fieldB serve twice: here as the kind used to find refB and refC, and later as
		// the field read from those actors.
		this.refB = this.findRelatedByType(owner, this.refBIndex, this.fieldA);
		this.refC = this.findRelatedByType(owner, this.refCIndex, this.fieldB);
	}

	@Override
	public final int execute(final GameActor owner)
	{
		GameActor actorA = this.refA == null ? owner : owner.resolve(this.refA);
		GameActor actorB = this.refB == null ? owner : owner.resolve(this.refB);
		GameActor actorC = this.refC == null ? owner : owner.resolve(this.refC);
		List childrenA = actorA instanceof NoOpActorState ? owner.getChildren() : null;
		List childrenB = actorB instanceof NoOpActorState ? owner.getChildren() : null;
		List childrenC = actorC instanceof NoOpActorState ? owner.getChildren() : null;
		// With no group actor the three actors are used once. Otherwise the loop runs
		// getChildCount() times; each group slot takes the i-th child, and the other slots keep
		// their fixed actor.
		if(childrenA == null && childrenB == null && childrenC == null)
		{
			this.applyToTargets(actorA, actorB, actorC);
		}
		else
		{
			int count = owner.getChildCount();

			for(int i = 0; i < count; ++i)
			{
				GameActor destination = childrenA != null ? (GameActor)childrenA.get(i) : actorA;
				GameActor first = childrenB != null ? (GameActor)childrenB.get(i) : actorB;
				GameActor second = childrenC != null ? (GameActor)childrenC.get(i) : actorC;
				this.applyToTargets(destination, first, second);
			}
		}

		return 0;
	}

	private void applyToTargets(GameActor destination, GameActor first, GameActor second)
	{
		int firstValue = getValue4(first, this.fieldA, this.indexA);
		int secondValue = getValue4(second, this.fieldB, this.indexB);
		int result = Compare.calc(firstValue, this.combineOp, secondValue);
		// Destination kinds 3, 4, 6 and 7 receive a null actor, so for those kinds the resolved
		// destination is ignored.
		if(this.dstKind != 3 && this.dstKind != 4 && this.dstKind != 6 && this.dstKind != 7)
		{
			ItemFlags.applyEffect(destination, this.dstKind, this.dstIndex, result, this.amount);
		}
		else
		{
			ItemFlags.applyEffect((GameActor)null, this.dstKind, this.dstIndex, result, this.amount);
		}

	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
