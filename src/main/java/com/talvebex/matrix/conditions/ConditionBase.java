package com.talvebex.matrix.conditions;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.game.player.equipment.GameActor;

/**
 * Base class of trigger conditions and actions.
 */
public abstract class ConditionBase implements RefreshListener {

    /**
     * Id of the related actor that could not be found.
     */
    private short failedId;
    /**
     * Set by the instance initializer, so the game API instance must already exist when any
     * condition, action or trigger is constructed.
     */
    protected GameDataBase gameData;

    {
        gameData = GameApi.getInstance().getGameDataAddin();
    }

    public void reset(GameActor actor) {
        // Clears the id left by the last failed lookup in findRelated.
        failedId = -1;
    }

    /**
     * Reads a value: types 0, 1, 2, 5 and 8 come from the actor,
     * 3 is a system variable, 4 a task, 6 a goods count and 7 is always 0.
     */
    public final int getValue4(GameActor actor, byte state, short id) {
        // Types with no case keep this and return -1.
        int value = -1;

        switch (state) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8: {

                value = actor.getStat(state, id);
                break;
            }
            case 3: {
                value = gameData.getSystemVariate(id).getValue();
                break;
            }
            case 4: {
                value = gameData.getTask(id).getValue();
                break;
            }
            case 6: {
                value = gameData.getGoods(id).getCount();
                break;
            }
            case 7: {
                value = 0;
                break;
            }
            default:
                new Exception();
        }

        return value;
    }

    /**
     * Finds the actor of the same scene whose attribute 10 equals relatedId.
     * Returns null when relatedId is -1 or belongs to the actor itself.
     */
    public final GameActor findRelated(GameActor actor, short relatedId) {
        // -1 means no related actor; an id matching the actor itself also gives null, and callers
        // then fall back to that actor.
        if (relatedId == -1 || actor.stateArray[10] == relatedId)
            return null;
        for (GameActor a : actor.getScene().getActors()) {
            if (a.stateArray[10] == relatedId)
                return a;
        }

        // Recorded only when no actor in the scene has this id.
        failedId = relatedId;
        return null;
    }

    /**
     * Only the value types 0, 1, 2, 5 and 8 refer to an actor; null otherwise.
     */
    public final GameActor findRelatedByType(GameActor actor, short relatedId, byte returnNamed) {
        switch (returnNamed) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8: {
                return findRelated(actor, relatedId);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void release() {
    }
}
