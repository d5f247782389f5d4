/*
 * Attaches a drawable, looked up by id in the resource cache taken from add-in 12, as a child of
 * the target actor that TargetedAction resolves from targetId.
 */
package com.talvebex.matrix.actions;

import java.io.DataInputStream;
import java.io.IOException;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.ui.resources.ResourceCache;
import com.talvebex.platform.scene.nodes.Drawable;

public class AddSprite extends TargetedAction implements ResettableSaveable
{
	private short spriteId;
	private ResourceCache spriteFactory;
	
	public AddSprite()
	{
		// The cache is fetched once at construction, so the add-in must be registered before any
		// instance is created.
		spriteFactory = (ResourceCache)GameApi.getInstance().getAddin(12);
	}
	
	public final void read(DataInputStream dis) throws IOException
	{
		targetId = dis.readShort();
		spriteId = dis.readShort();
	}

	protected final void applyTo(GameActor source, GameActor target)
	{
		Drawable sprite = spriteFactory.find(spriteId);
		// An id the cache cannot find is skipped.
		if (sprite != null) target.addChild(sprite);
	}

	public String toString()
	{
		return super.toString();
	}
}
