/*
 * Moves a sprite of the target actor to a layer, or, when the layer value is negative, sets the
 * actor's depth instead.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;

public class SetLayer extends TargetedAction implements ResettableSaveable
{
	private int spriteIndex;
	private byte layer;
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		spriteIndex = dis.readInt();
		layer = dis.readByte();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		// Layers 0 and up go to setLayer with false. -2 sets depth 0, -1 sets depth -1, and other
		// negative values do nothing.
		if (layer >= 0)
		{
			target.setLayer(spriteIndex, layer, false);
		}
		else
		{
			switch (layer)
			{
				case -2:
					target.setDepth(0);
					break;
				case -1:
					target.setDepth(-1);
					break;
			}
		}
	}

	public String toString()
	{
		return super.toString();
	}
}
