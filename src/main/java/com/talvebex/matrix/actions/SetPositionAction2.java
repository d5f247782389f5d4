/*
 * Moves the target actor to a fixed position. Read takes the target id and three int coordinates
 * from the stream, and applyTo passes them unchanged to setPosition, so every apply puts the actor
 * at the same x, y and z.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class SetPositionAction2 extends TargetedAction implements ResettableSaveable
{
	private int xPos;
	private int yPos;
	private int zPos;

	@Override
	protected final void applyTo(final GameActor source, final GameActor actor)
	{
		actor.setPosition(this.xPos, this.yPos, this.zPos);
	}

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetId = stream.readShort();
		this.xPos = stream.readInt();
		this.yPos = stream.readInt();
		this.zPos = stream.readInt();
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
