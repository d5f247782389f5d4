/*
 * Moves the target actor's scene to the index stored in that actor's stateArray[1].
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class SetSceneAction extends TargetedAction implements ResettableSaveable
{
    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        targetId = dis.readShort();
    }

    @Override
    protected final void applyTo(GameActor base, GameActor a)
    {
        // Only the target is used and base is ignored; the index comes from the target itself,
        // which is why read loads nothing but the target id.
        a.getScene().setCurrentIndex((int) a.stateArray[1]);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
