/*
 * Reads only a target id from the stream. Applying it fetches the target actor's map layer and
 * calls flagDetached on that layer with the actor.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class TriggerAction extends TargetedAction implements ResettableSaveable
{

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetId = stream.readShort();
	}

	@Override
	protected final void applyTo(final GameActor source, final GameActor actor)
	{
		MapLayer layer = actor.getMapLayer();
		layer.flagDetached(actor);
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
