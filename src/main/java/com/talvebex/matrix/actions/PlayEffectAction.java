/*
 * Queues a UI update handler through the GameApi singleton, using the kind byte and short
 * parameter read after the target index.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;

public class PlayEffectAction extends Action
{
	private byte kind;
	private short param;
	private short targetIndex;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetIndex = stream.readShort();
		this.kind = stream.readByte();
		this.param = stream.readShort();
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
		switch(this.kind)
		{
		case 0:
		case 1:
		case 2:
		case 8:
		{
			// Kinds 0, 1, 2 and 8 use an actor: the related actor found at reset, resolved through
			// the owner, or else the owner itself.
			GameActor actor = this.target != null ? owner.resolve(this.target) : owner;
			GameApi.getInstance().addUpdateUIHandler(actor, this.kind, this.param);
			break;
		}
		case 3:
		case 4:
			// Kinds 3 and 4 pass a null actor, and any other kind queues nothing.
			GameApi.getInstance().addUpdateUIHandler((GameActor)null, this.kind, this.param);
			break;
		default:
			break;
		}

		return 0;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
