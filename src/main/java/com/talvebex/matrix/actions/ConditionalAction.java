/*
 * Base for conditions attached to an action: subclasses decode their parameters in read, look up
 * actors in run and answer test. target is the action subclasses use for lookups and value reads.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public abstract class ConditionalAction implements ResettableSaveable
{
	/**
	 * Subclasses call findRelatedByType and getValue4 on this action.
	 */
	protected Action target;
	final Action source;
	
	public ConditionalAction(Action source, Action target)
	{
		super();
		this.source=source;
		this.target=target;
	}

	public abstract boolean test(GameActor actor);
	public abstract void run(GameActor gotoTarget);
	public abstract void read(DataInputStream d) throws IOException;
}
