/*
 * Reads a comparison from a stream and evaluates it against an actor. The left value comes from
 * the acting actor by leftKind and leftIndex. It is combined with a left operand through
 * Compare.calc, and the result is checked against a right operand through Compare.compare using
 * op. Each operand is either a constant or a value read from an actor that run looks up and
 * caches. Whenever a side is a reference, run must come before test, because test reads the cached
 * leftRef and rightRef.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public final class CompareValuesCondition extends ConditionalAction
{
	final Action owner;
	public byte leftKind;
	public short leftIndex;
	public byte op;
	public int leftConst;
	public boolean leftIsRef;
	public byte leftRefKind;
	public short leftRefIndex;
	public byte rightKind;
	public int rightConst;
	public boolean rightIsRef;
	public byte rightRefKind;
	public short rightRefIndex;
	private GameActor leftRef;
	private GameActor rightRef;
	public short leftRefOffset;
	public short rightRefOffset;

	public CompareValuesCondition(Action actionData, Action action)
	{
		super(actionData, action);
		owner=actionData;
	}

	@Override
	public final void run(GameActor gotoTarget) 
	{
		// Referenced actors are looked up here once and cached; a side holding a constant leaves
		// its cached actor as it was.
		if(leftIsRef)
			leftRef=target.findRelatedByType(gotoTarget, leftRefIndex, leftRefKind);
		if(rightIsRef)
			rightRef=target.findRelatedByType(gotoTarget, rightRefIndex, rightRefKind);
	}

	@Override
	public final void read(DataInputStream d) throws IOException 
	{
		// The stream order is fixed: after the shared header, each side's flag decides whether a
		// reference (index, kind, offset) or one int constant follows.
		leftKind=d.readByte();
		leftIndex=d.readShort();
		op=d.readByte();
		rightKind=d.readByte();
		leftIsRef=d.readBoolean();
		if(leftIsRef)
		{
			leftRefIndex=d.readShort();
			leftRefKind=d.readByte();
			leftRefOffset=d.readShort();
		}
		else
			leftConst=d.readInt();
		rightIsRef=d.readBoolean();
		if(rightIsRef)
		{
			rightRefIndex=d.readShort();
			rightRefKind=d.readByte();
			rightRefOffset=d.readShort();
		}
		else
			rightConst=d.readInt();
	}

	@Override
	public final boolean test(GameActor gotoTarget) 
	{
		int leftValue=target.getValue4(gotoTarget, leftKind, leftIndex);
		int leftOperand=leftIsRef?target.getValue4(leftRef, leftRefKind,leftRefOffset):leftConst;
		int rightOperand=rightIsRef?target.getValue4(rightRef, rightRefKind, rightRefOffset):rightConst;
		// rightKind is passed as the calc operator, so leftValue is first combined with
		// leftOperand and only then compared to rightOperand using op.
		int left=Compare.calc(leftValue, rightKind, leftOperand);
		return Compare.compare(left, op, rightOperand);
	}
	
	@Override
	public final String toString()
	{
		return super.toString();
	}
}
