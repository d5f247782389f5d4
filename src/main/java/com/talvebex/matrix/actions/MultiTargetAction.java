/*
 * Moves an item toward two values read from two other actors. reset looks up the three actors
 * once. execute maps each one through the acting actor and falls back to the acting actor when a
 * cached one is null. When a resolved actor is a NoOpActorState, it is replaced by the acting
 * actor's children and the move runs once per child index. execute always returns 0.
 */
package com.talvebex.matrix.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class MultiTargetAction extends Action implements ResettableSaveable
{
	private short primaryIndex;
	private short secondaryIndex;
	private byte primaryKind;
	private short primaryParam;
	private short tertiaryIndex;
	private byte secondaryKind;
	private short secondaryParam;
	private GameActor secondaryTarget;
	private GameActor tertiaryTarget;

	@Override
	public final void read(DataInputStream in) throws IOException
	{
		primaryIndex=in.readShort();
		secondaryIndex=in.readShort();
		primaryKind=in.readByte();
		primaryParam=in.readShort();
		tertiaryIndex=in.readShort();
		secondaryKind=in.readByte();
		secondaryParam=in.readShort();
	}
	@Override
	public final void reset(GameActor actor)
	{
		super.reset(actor);
		// Must run before execute; lookups that find nothing stay null and later fall back to the
		// acting actor.
		target=findRelated(actor, primaryIndex);
		secondaryTarget=findRelatedByType(actor, secondaryIndex, primaryKind);
		tertiaryTarget=findRelatedByType(actor, tertiaryIndex, secondaryKind);
	}
	@Override
	public final int execute(GameActor gotoTarget)
	{
		GameActor target;
		if(this.target==null)
			target=gotoTarget;
		else
			target=gotoTarget.resolve(this.target);
		
		GameActor secondaryTarget;
		if(this.secondaryTarget==null)
			secondaryTarget=gotoTarget;
		else
			secondaryTarget=gotoTarget.resolve(this.secondaryTarget);
		
		GameActor tertiaryTarget;
		if(this.tertiaryTarget==null)
			tertiaryTarget=gotoTarget;
		else
			tertiaryTarget=gotoTarget.resolve(this.tertiaryTarget);
		
		// a group target is expanded into the children of the acting actor
		List primary=target instanceof NoOpActorState?gotoTarget.getChildren():null;
		List secondary=secondaryTarget instanceof NoOpActorState?gotoTarget.getChildren():null;
		List tertiary=tertiaryTarget instanceof NoOpActorState?gotoTarget.getChildren():null;
		
		if(primary==null&&secondary==null&&tertiary==null)
		{
			applyToTargets(target, secondaryTarget, tertiaryTarget);
		}
		else
		{
			int tc=gotoTarget.getChildCount();
			// The loop runs to getChildCount and indexes the expanded lists in parallel; roles
			// that are not expanded reuse the same actor on every pass.
			for(int i=0;i<tc;++i)
			{
				applyToTargets(primary!=null?(GameActor)primary.get(i):target, secondary!=null?(GameActor)secondary.get(i):secondaryTarget, tertiary!=null?(GameActor)tertiary.get(i):tertiaryTarget);
			}
		}
		return 0;
	}
	private void applyToTargets(GameActor item, GameActor gotoTarget,
			GameActor third) 
	{
		// Each value is read with the same kind that reset used to look up its actor: primaryKind
		// for the second actor and secondaryKind for the third.
		item.moveTowards(getValue4(gotoTarget, primaryKind, primaryParam), getValue4(third, secondaryKind, secondaryParam));
		}
	
	@Override
	public String toString()
	{
		return super.toString();
	}
}
