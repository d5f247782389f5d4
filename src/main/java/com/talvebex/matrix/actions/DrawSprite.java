/*
 * Draws an image from the resource cache add-in onto a target actor. The image index is fixed at
 * read time, while the two other arguments are read from the target's customData slots on each
 * apply. The flags short supplies three booleans.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.ui.resources.ResourceCache;
import com.talvebex.matrix.util.ItemFlags;

public class DrawSprite extends TargetedAction implements ResettableSaveable
{
	private ResourceCache drawer;
	
	private short arg0Index;
	private short arg1Index;
	private short arg2Index;
	/**
	 * Bit 1 is passed inverted; bits 2 and 4 are passed unchanged.
	 */
	private short flags;
	
	public DrawSprite()
	{
		drawer = (ResourceCache)GameApi.getInstance().getAddin(12);
	}
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		arg0Index = dis.readShort();
		arg1Index = dis.readShort();
		arg2Index = dis.readShort();
		flags = dis.readShort();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		// arg1Index and arg2Index are slot numbers and must be in range for customData; the values
		// in those slots are read at the time of the call.
		target.drawSprite(drawer.acquire(arg0Index), target.customData[arg1Index], target.customData[arg2Index], !ItemFlags.hasFlag(flags, 1), ItemFlags.hasFlag(flags, 2), ItemFlags.hasFlag(flags, 4));
	}

	public String toString()
	{
		return super.toString();
	}
}
