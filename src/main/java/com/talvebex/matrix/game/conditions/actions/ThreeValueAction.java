/*
 * Passes three stream-loaded ints, unchanged and in order, to the target actor's applyValues.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class ThreeValueAction extends TargetedAction implements ResettableSaveable
{
    private int firstValue;  // int
    private int secondValue; // int
    private int thirdValue;  // int

    @Override
    protected final void applyTo(GameActor base, GameActor target)
    {
        // base is not used.
        target.applyValues(firstValue, secondValue, thirdValue);
    }

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        // Stream order: target id (short), then the three ints in the order they are passed to
        // applyValues.
        targetId = dis.readShort();
        firstValue = dis.readInt();
        secondValue = dis.readInt();
        thirdValue = dis.readInt();
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
