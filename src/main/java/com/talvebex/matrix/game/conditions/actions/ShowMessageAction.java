package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.widget.MessagePool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Looks up a text by id and queues a message bubble built from the stored display values.
 */
public class ShowMessageAction extends Action implements ResettableSaveable
{
    private int             textId;      // int
    private byte            kind;        // byte
    private byte            subKind;     // byte
    private int             baseValue;   // int
    private int             hitRate;     // int
    private int             duration;    // int
    private int             extraValue;  // int
    private short             power;     // short
    private short             maxValue;  // short
    private short             minValue;  // short
    private byte                flagsByte; // byte
    private short             targetId;  // short, -1 for none
    private GameActor          targetActor;
    /**
     * Stored as an int but read as a signed short, so stream values from 0x8000 upward arrive
     * negative.
     */
    private int             endValue;  // read as short

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        textId = dis.readInt();
        kind = dis.readByte();
        subKind = dis.readByte();
        baseValue = dis.readInt();
        hitRate = dis.readInt();
        duration = dis.readInt();
        extraValue = dis.readInt();
        power = dis.readShort();
        maxValue = dis.readShort();
        minValue = dis.readShort();
        flagsByte = dis.readByte();
        targetId = dis.readShort();
        endValue = dis.readShort();
    }

    @Override
    public final void reset(GameActor base)
    {
        super.reset(base);
        // A target id of -1 means no target, so targetActor stays null and the bubble is queued
        // with a null actor.
        if (targetId != -1)
            targetActor = findRelated(base, targetId);
    }

    @Override
    public final int execute(GameActor base)
    {
        // targetActor is null inside this branch, so a target that was not found at reset always
        // falls back to the base actor.
        if (this.targetId != -1 && targetActor == null)
        {
            this.targetActor = targetActor != null ? base.resolve(targetActor) : base;
        }
        String text = GameApi.getInstance().getText(textId);
        // The long form is used only when both bounds are non-negative. The short form leaves out
        // extraValue, the bounds and the flag byte.
        if (maxValue >= 0 && minValue >= 0)
        {
            MessagePool.getInstance().addBubble(
                text,
                kind, subKind,
                baseValue, hitRate,
                duration, extraValue, power,
                -1,
                maxValue, minValue,
                flagsByte,
                targetActor, endValue);
        } else
        {
            MessagePool.getInstance().addBubble(text,
                kind, subKind,
                baseValue, hitRate,
                duration, power,
                targetActor, endValue);
        }
        return 0;
    }

    @Override
    public final void release()
    {
        super.release();
        // Drops the actor reference so the released action no longer holds onto it.
        this.targetActor = null;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
