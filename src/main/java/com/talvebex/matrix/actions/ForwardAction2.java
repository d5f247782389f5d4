/*
 * Forwards the owner to a related actor. Reset looks up that actor through the index read from the
 * stream, and execute passes it to the owner's forwardTo, or passes the owner itself when no
 * related actor was found.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class ForwardAction2 extends Action implements ResettableSaveable
{
	private short targetIndex;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetIndex = stream.readShort();
	}

	@Override
	public final void reset(final GameActor owner)
	{
		super.reset(owner);
		this.target = this.findRelated(owner, this.targetIndex);
	}

	@Override
	public final int execute(final GameActor owner)
	{
		owner.forwardTo(this.target == null ? owner : this.target);
		return 0;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
