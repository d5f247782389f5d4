/*
 * Sets or clears one bit of a target actor's flags, with the bit number and the direction both
 * read from the stream.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;

public class BitFlagAction extends TargetedAction implements ResettableSaveable
{
    private byte   bitIndex;  // byte
    private boolean enabled;   // boolean

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        targetId = dis.readShort();
        bitIndex = dis.readByte();
        enabled = dis.readBoolean();
    }

    @Override
    protected final void applyTo(GameActor base, GameActor a)
    {
        if (enabled)
        {
            // The mask is 1 << bitIndex, so bitIndex 3 gives 8; Java uses only the low five bits
            // of an int shift count, so 35 also gives 8.
            a.setFlags(ItemFlags.setBits(a.getFlags(), 1 << bitIndex));
        } else
        {
            a.setFlags(ItemFlags.clearBits(a.getFlags(), 1 << bitIndex));
        }
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
