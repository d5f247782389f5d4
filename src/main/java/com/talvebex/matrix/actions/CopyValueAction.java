/*
 * Reads a target id, a mode byte and two short slots from the stream. On apply it passes two
 * shorts to the target actor's setValue: in mode 0 these are the slot numbers themselves, and in
 * mode 1 they are the customData entries at those slots, narrowed to short.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class CopyValueAction extends TargetedAction implements ResettableSaveable
{
	private short sourceSlotA;
	private short targetSlot;
	/**
	 * Any mode other than 0 or 1 makes applyTo do nothing.
	 */
	private byte copyMode;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetId = stream.readShort();
		this.copyMode = stream.readByte();
		this.sourceSlotA = stream.readShort();
		this.targetSlot = stream.readShort();
	}

	@Override
	protected final void applyTo(final GameActor source, final GameActor actor)
	{
		switch(this.copyMode)
		{
		case 0:
			actor.setValue(this.sourceSlotA, this.targetSlot);
			break;
		case 1:
			actor.setValue((short)actor.customData[this.sourceSlotA],
					(short)actor.customData[this.targetSlot]);
			break;
		default:
			break;
		}

	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
