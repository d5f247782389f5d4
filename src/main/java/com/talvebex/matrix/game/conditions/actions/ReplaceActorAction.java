/*
 * Picks the first actor in the base actor's scene that passes a type filter and a set of
 * sub-conditions, and registers it with base as a replacement for a chosen actor. read builds the
 * sub-conditions from the stream, and reset caches the scene's actor list and the actor to be
 * replaced, then runs each sub-condition once with base. execute scans the cached list in order
 * and stops at the first match. The type filter uses stateArray[0], with an extra clampMp check
 * for type 7, and filterMode decides whether all or any sub-conditions must hold.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.actions.CompareValuesCondition;
import com.talvebex.matrix.actions.ConditionalAction;
import com.talvebex.matrix.actions.FlagCondition;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ReplaceActorAction extends Action implements ResettableSaveable
{
    /**
     * Read only when actorType is 7: -3 accepts any clampMp of 0 or more, -2 accepts all, and any
     * other value requires clampMp to equal it.
     */
    private byte              targetMode;          // byte
    private byte              filterMode;          // byte
    /**
     * -1 matches every actor; any other value must equal the actor's stateArray[0].
     */
    private byte              actorType;           // byte
    /**
     * Actor list of the scene obtained in reset, which execute scans in its own order.
     */
    private ArrayList      actors;
    /**
     * Id that reset resolves into currentActor, the actor to be replaced.
     */
    private short             skillId;
    private ConditionalAction[] subEffects;
    private GameActor          currentActor;

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        skillId = dis.readShort();
        actorType = dis.readByte();
        // The target mode byte is present only for actor type 7.
        if (actorType == 7)
        {
            targetMode = dis.readByte();
        }
        filterMode = dis.readByte();

        // A short count of sub-conditions, each prefixed by a type byte: 0 builds a
        // CompareValuesCondition and 1 a FlagCondition, both given this instance twice before
        // reading their own data.
        ConditionalAction[] objs = subEffects = new ConditionalAction[dis.readShort()];
        for (int i = 0; i < objs.length; i++)
        {
            switch (dis.readByte())
            {
                case 0:
                    objs[i] = new CompareValuesCondition(this, this);
                    break;
                case 1:
                    objs[i] = new FlagCondition(this, this);
                    break;
            }
            objs[i].read(dis);
        }
    }

    @Override
    public final void reset(GameActor base)
    {
        super.reset(base);
        // execute uses the list reference obtained here rather than asking the scene again.
        this.actors = base.getScene().getActors();
        this.currentActor = findRelated(base, skillId);

        for (ConditionalAction action : subEffects)
        {
            // Each sub-condition is run once with base before any test call.
            action.run(base);
        }
    }

    @Override
    public final int execute(GameActor base)
    {
        // With no resolved actor to replace, base itself is registered as the one being replaced.
        GameActor a = currentActor == null ? base : currentActor;
        for (GameActor related : (ArrayList<GameActor>) actors)
        {
            // First check if the actor matches criteria
            boolean matches = true;
            if (actorType == -1)
                matches = true;
            else if (related.stateArray[0] == actorType)
            {
                // Actors of type 7 are treated as PlayerCharacter and filtered further by
                // targetMode.
                if (actorType == 7)
                {
                    switch (targetMode)
                    {
                        case -3:
                            matches = ((PlayerCharacter) related).clampMp() >= 0;
                            break;
                        case -2:
                            matches = true;
                            break;
                        default:
                            matches = targetMode == ((PlayerCharacter) related).clampMp();
                            break;
                    }
                }
            } else
                matches = false;

            // Reject if no match
            if (matches == false)
                continue;

            // Decide whether to apply effects:
            // mode 0 needs every sub-condition to hold, mode 1 at least one
            switch (filterMode)
            {
                // With no sub-conditions, mode 0 passes every actor and mode 1 passes none; filter
                // modes other than 0 and 1 reject everything.
                case 0:
                {
                    matches = true;
                    for (int i = 0; i < subEffects.length; i++)
                    {
                        // This reads as (test == true) == false, so the first failing
                        // sub-condition rejects the actor.
                        if (subEffects[i].test(related) == matches == false)
                        {
                            matches = false;
                            break;
                        }
                    }
                    break;
                }
                case 1:
                {
                    boolean b = matches = false;
                    for (int i = 0; i < subEffects.length; i++)
                    {
                        // This reads as (test == false) == false, so the first passing
                        // sub-condition accepts the actor.
                        if (subEffects[i].test(related) == b == false)
                        {
                            matches = true;
                            break;
                        }
                    }
                    break;
                }
                default:
                    matches = false;
                    break;
            }

            // Not matched
            if (matches == false)
                continue;

            // Register the replacement
            base.addReplaceActor(a, related);
            // Only the first matching actor is registered, and the scan ends here.
            break;
        }
        return 0;
    }

    @Override
    public final void release()
    {
        super.release();
        // The loop update clears each slot before the array is dropped; reset and execute both
        // iterate subEffects, so neither may run after release.
        for (int i = 0; i < subEffects.length; subEffects[i++] = null)
            ;
        subEffects = null;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
