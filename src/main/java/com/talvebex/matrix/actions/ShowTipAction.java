/*
 * Adds tip text to one actor or to each of the owner's children. Read takes the layout fields from
 * the stream in a fixed order, and reset finds the related actor for the stored index. Execute
 * looks up the string for textId through the GameApi singleton and passes it to addTipsText
 * together with the stored position, font size, alignment, sizes, offset and style.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;

public class ShowTipAction extends Action
{
	private short targetIndex;
	private int textId;
	private byte fontSize;
	private byte alignment;
	private int textX;
	private int textY;
	private short width;
	private short offsetX;
	private short height;
	private short style;

	@Override
	public final void read(final DataInputStream stream) throws IOException
	{
		this.targetIndex = stream.readShort();
		this.textId = stream.readInt();
		this.fontSize = stream.readByte();
		this.alignment = stream.readByte();
		this.textX = stream.readInt();
		this.textY = stream.readInt();
		this.width = stream.readShort();
		this.offsetX = stream.readShort();
		this.height = stream.readShort();
		this.style = stream.readShort();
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
		// When no related actor was found at reset, the tip goes to the owner.
		GameActor actor = this.target == null ? owner : owner.resolve(this.target);
		GameApi api = GameApi.getInstance();
		String text = api.getText(this.textId);
		// A resolved actor of type NoOpActorState stands for a group: the tip then goes to the
		// first getChildCount() entries of the owner's children instead of to that actor.
		if(actor instanceof NoOpActorState)
		{
			List children = owner.getChildren();
			int count = owner.getChildCount();

			for(int i = 0; i < count; ++i)
			{
				this.addTip((GameActor)children.get(i), text);
			}
		}
		else
		{
			this.addTip(actor, text);
		}

		return 0;
	}

	private void addTip(GameActor actor, String text)
	{
		actor.addTipsText(text, this.textX, this.textY,
				this.fontSize, this.alignment, this.width, this.offsetX, this.height, this.style);
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
