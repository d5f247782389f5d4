/*
 * Edits the target actor's list of short links, as chosen by an op byte from the stream. Op 0 adds
 * the value and creates the list on first use, op 1 removes the value, op 2 empties the list, and
 * any other op does nothing.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class EditLinksAction extends TargetedAction implements ResettableSaveable
{
	private byte op;
	private short value;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetId = stream.readShort();
		this.op = stream.readByte();
		this.value = stream.readShort();
	}

	@Override
	protected final void applyTo(final GameActor source, final GameActor actor)
	{
		switch(this.op)
		{
		case 0:
			short added = this.value;
			if(actor.links == null)
			{
				actor.links = new ArrayList();
			}

			// The contains check keeps duplicates out, so adding the same value twice leaves a
			// single entry.
			if(!actor.links.contains(Short.valueOf(added)))
			{
				actor.links.add(Short.valueOf(added));
			}
			break;
		case 1:
			short removed = this.value;
			// Remove and clear skip a null list and never create one.
			if(actor.links != null)
			{
				actor.links.remove(Short.valueOf(removed));
			}
			break;
		case 2:
			if(actor.links != null)
			{
				actor.links.clear();
			}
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
