/*
 * Sets one base-info field of a target actor to a value that ItemFlags.compute derives from the
 * field's current stat, a mode, an operand and a bound, all read from the stream.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;

// Recomputes one base stat of the target from its current value
public class AddClampedAction extends TargetedAction implements ResettableSaveable
{
    private byte  mode;       // byte
    private byte  fieldIndex; // byte
    private short addValue;   // short
    private short maxValue;   // short

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        // Stream order: target id, field index, mode, operand, bound.
        targetId = dis.readShort();
        fieldIndex = dis.readByte();
        mode = dis.readByte();
        addValue = dis.readShort();
        maxValue = dis.readShort();
    }

    @Override
    protected final void applyTo(GameActor base, GameActor a)
    {
        // The current value comes from getStat with 0 as its first argument, and the computed
        // result is cast to short, so 40000 would be stored as -25536.
        int oldValue = a.getStat(0, fieldIndex);
        a.setBaseInfo(fieldIndex, (short) ItemFlags.compute(mode, oldValue, addValue, maxValue));
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
