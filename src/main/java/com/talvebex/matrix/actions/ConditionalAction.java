package com.talvebex.matrix.actions;

import com.talvebex.base.io.ResettableSaveable;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;

/**
 * Base for conditions. test evaluates an actor, and run may cache lookups that test later uses, as
 * CompareValuesCondition does.
 */
public abstract class ConditionalAction implements ResettableSaveable
{
	protected Action target;
	final ActionData source;
	
	public ConditionalAction(ActionData source, Action target)
	{
		super();
		this.source=source;
		this.target=target;
	}

	public abstract boolean test(GameActor actor);
	public abstract void run(GameActor gotoTarget);
}
