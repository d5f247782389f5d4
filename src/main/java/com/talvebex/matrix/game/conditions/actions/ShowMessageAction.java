/*
 * Shows a text bubble through the MessagePool singleton, with the text looked up by id from
 * GameApi and the layout, colours and an optional anchor actor all read from the stream. reset
 * resolves the anchor actor when a target id is set, and execute uses the long or short addBubble
 * form depending on whether left and top are both non-negative.
 */
package com.talvebex.matrix.game.conditions.actions;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.Action;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.ui.widget.MessagePool;

import java.io.DataInputStream;
import java.io.IOException;

public class ShowMessageAction extends Action implements ResettableSaveable
{
    /**
     * Key passed to GameApi.getText on each execute, so the text is looked up anew on every call.
     */
    private int             textId;      // int
    private byte            fontType;        // byte
    private byte            styleId;     // byte
    private int             startX;   // int
    private int             baseY;     // int
    private int             backColor;    // int
    private int             borderColor;  // int
    private short             minWidth;     // short
    private short             left;  // short
    private short             top;  // short
    private byte                orientation; // byte
    private short             targetId;  // short, -1 for none
    /**
     * Anchor actor for the bubble; when targetId is -1 it stays null and null is passed to
     * addBubble.
     */
    private GameActor          targetActor;
    private int             animFrameSpeed;  // read as short

    @Override
    public final void read(DataInputStream dis) throws IOException
    {
        // Stream order: int text id, two bytes, four ints, three shorts, a byte, the target id,
        // then a short speed.
        textId = dis.readInt();
        fontType = dis.readByte();
        styleId = dis.readByte();
        startX = dis.readInt();
        baseY = dis.readInt();
        backColor = dis.readInt();
        borderColor = dis.readInt();
        minWidth = dis.readShort();
        left = dis.readShort();
        top = dis.readShort();
        orientation = dis.readByte();
        targetId = dis.readShort();
        animFrameSpeed = dis.readShort();
    }

    @Override
    public final void reset(GameActor base)
    {
        super.reset(base);
        // With targetId -1 the previous targetActor is kept, which is null on a new instance or
        // after release.
        if (targetId != -1)
            targetActor = findRelated(base, targetId);
    }

    @Override
    public final int execute(GameActor base)
    {
        if (this.targetId != -1 && targetActor == null)
        {
            // Reached only when targetActor is null, so the expression always yields base: an
            // unresolved target falls back to the acting actor, and that choice stays in the field
            // for later calls.
            this.targetActor = targetActor != null ? base.resolve(targetActor) : base;
        }
        String text = GameApi.getInstance().getText(textId);
        // The long form is used only when left and top are non-negative. The short form leaves out
        // borderColor, left, top and orientation.
        if (left >= 0 && top >= 0)
        {
            // The long form also passes a fixed -1 between minWidth and left.
            MessagePool.getInstance().addBubble(
                text,
                fontType, styleId,
                startX, baseY,
                backColor, borderColor, minWidth,
                -1,
                left, top,
                orientation,
                targetActor, animFrameSpeed);
        } else
        {
            MessagePool.getInstance().addBubble(text,
                fontType, styleId,
                startX, baseY,
                backColor, minWidth,
                targetActor, animFrameSpeed);
        }
        return 0;
    }

    @Override
    public final void release()
    {
        super.release();
        this.targetActor = null;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
