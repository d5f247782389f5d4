/*
 * Tests whether one bit of the actor's flags matches an expected value; run does nothing because
 * no actor needs looking up.
 */
package com.talvebex.matrix.actions;

import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public final class FlagCondition extends ConditionalAction
{
	final Action owner;
	public byte flagIndex;
	public boolean expected;
	
	public FlagCondition(Action actionData, Action action)
	{
		super(actionData, action);
		owner=actionData;
	}

	@Override
	public final void run(GameActor gotoTarget) 
	{
	}

	@Override
	public final void read(DataInputStream d) throws IOException 
	{
		flagIndex=d.readByte();
		expected=d.readBoolean();
	}

	@Override
	public final boolean test(GameActor gotoTarget) 
	{
		// flagIndex selects the bit, so 3 checks mask 8; checkFlag's result must equal expected
		// for the test to pass.
		return gotoTarget.checkFlag(1<<flagIndex)==expected;
	}
	
	@Override
	public final String toString()
	{
		return super.toString();
	}
}
