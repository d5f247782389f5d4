/*
 * Adds a share of the base actor's property 14 to a player character's property 14, then levels
 * that character up.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;

import java.io.DataInputStream;
import java.io.IOException;

public class LevelUpAction extends Action implements ResettableSaveable
{
    private short statIndex; // short
    private short targetIndex; // short
    private PlayerCharacter levelTarget;

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        this.targetIndex = dis.readShort();
        this.statIndex = dis.readShort();
    }

    @Override
    public final void reset(GameActor base)
    {
        super.reset(base);
        // The related actor must be a PlayerCharacter, since any other type throws
        // ClassCastException at this cast.
        levelTarget = (PlayerCharacter) findRelated(base, targetIndex);
    }

    @Override
    public final int execute(GameActor base)
    {
        GameActor a = levelTarget == null ? base : base.resolve(levelTarget);
        if (a != null)
        {
            PlayerCharacter p = (PlayerCharacter) a;
            // The percentage comes from the target's customData: with customData 50 and a base
            // property of 200, 50 * 200 / 100 = 100 is added. A null resolved actor skips both
            // steps.
            p.properties[14] += p.customData[statIndex] * base.properties[14] / 100;
            p.levelUp(false);
        }
        return 0;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
