/*
 * Calls removeByMode on the ModelSet add-in for the target actor, using the effect type byte that
 * follows the target id in the stream.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.mesh.ModelSet;

public class PlayEffect extends TargetedAction implements ResettableSaveable
{
	private byte effectType;
	private ModelSet effectPlayer;
	
	public PlayEffect()
	{
		// Add-in 9 is cast to ModelSet at construction, so a different type there fails when the
		// instance is created.
		effectPlayer = (ModelSet)GameApi.getInstance().getAddin(9);
	}
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		effectType = dis.readByte();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		effectPlayer.removeByMode(target, effectType);
	}

	public String toString()
	{
		return super.toString();
	}
}
