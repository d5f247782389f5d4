/*
 * Rewrites one global system variable by combining its current value with two stream-loaded ints
 * through ItemFlags.compute, the same helper AddClampedAction uses.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;

public class ModifyValueAction extends Action implements ResettableSaveable
{
    private short slot;     // short
    private byte  op;          // byte
    private int   operand;     // int
    private int   newValue;    // int

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        // Stream order: slot (short), op (byte), then the operand and bound ints.
        slot = dis.readShort();
        op = dis.readByte();
        operand = dis.readInt();
        newValue = dis.readInt();
    }

    @Override
    public final void reset(GameActor base)
    {
        // Nothing is resolved here, because the action touches no actor.
        super.reset(base);
    }

    @Override
    public final int execute(GameActor base)
    {
        StreamReadable[] vars = gameData.getSystemVariates();
        // With no variable table, nothing changes. Otherwise slot must index a SystemVariable entry in
        // that table.
        if (vars != null)
        {
            SystemVariable var = (SystemVariable) vars[slot];
            // The computed value replaces the variable's value; ActionGroup instances that were
            // already read keep the value they captured.
            var.setValue(ItemFlags.compute(op, var.getValue(), operand, newValue));
        }
        return 0;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
