/*
 * Holds one drawable piece of a sprite that is read from a binary stream and drawn through a
 * TileSet picked by its tile index from a static table shared by all frames. setTileSets must be
 * called before any draw, because draw indexes that table. read consumes fields in a fixed order
 * with two optional groups, so the stream layout must match it exactly. When asked to flip, draw
 * mirrors the transform type, offset and angle, then combines the caller's scale with the frame's
 * own and hands the result to TileSet.draw.
 */
package com.talvebex.matrix.sprite;

import com.talvebex.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public final class SpriteFrame
{
    /**
     * Shared by every frame; draw indexes it with tileIndex, so a null table or an index past its
     * end throws.
     */
    private static TileSet[] tileSets;
    
    private boolean swapsAxes, flipped;
    
    private short tileIndex, baseTile, frame;
    
    private float offsetX, offsetY, scaleX = 1F, scaleY = 1F, angle;
    private byte type, extra;
    private float pivotX, pivotY;
    
    private SpriteFrame()
    {
        
    }
    
    /**
     * Читает кадр из потока.
     */
    public static SpriteFrame read(DataInputStream input) throws IOException
    {
        SpriteFrame frame = new SpriteFrame();
        frame.tileIndex = input.readShort();
        // baseTile keeps the value as read, so it survives later setTileIndex calls.
        frame.baseTile = frame.tileIndex;
        frame.frame = input.readShort();
        frame.offsetX = input.readFloat();
        frame.offsetY = input.readFloat();
        frame.type = input.readByte();
        frame.flipped = input.readBoolean();
        
        //Типы 1, 3, 6 и 7 меняют оси местами.
        frame.swapsAxes = frame.type == 1 || frame.type == 3 || frame.type == 6 || frame.type == 7;
        
        frame.extra = input.readByte();
        if (input.readBoolean())//Есть масштаб.
        {
            // Scales are stored as percentages in shorts: 150 becomes 1.5F; without this block
            // both stay 1F.
            frame.scaleX = input.readShort() / 100F;
            frame.scaleY = input.readShort() / 100F;
        }
        frame.angle = input.readFloat();
        // The pivot pair is present only for a non-zero angle, so a zero angle leaves pivotX and
        // pivotY at 0 and reads eight fewer bytes.
        if (frame.angle != 0F)//Есть точка центра вращения.
        {
            frame.pivotX = input.readFloat();
            frame.pivotY = input.readFloat();
        }
        return frame;
    }
    
    public final short getTileIndex()
    {
        return tileIndex;
    }
    
    public final void setTileIndex(short index)
    {
        tileIndex = index;
    }
    
    public final short getBaseTile()
    {
        return baseTile;
    }
    
    public final short getFrame()
    {
        return frame;
    }
    
    public final void setFrame(short frame)
    {
        this.frame = frame;
    }
    
    public static void setTileSets(TileSet[] sets)
    {
        tileSets = sets;
    }
    
    public final void draw(Graphics g, int x, int y, boolean flip, float scaleX, float scaleY)
    {
        // Works on local copies so a flipped draw never changes the frame's stored type, offset or
        // angle.
        byte drawType = type;
        float drawX = offsetX, drawY = offsetY;
        
        float drawAngle = angle;
        TileSet tileSet = tileSets[tileIndex];
        if (flip)
        {
            // Records whether the original type was 6 or 7 before the swap below turns 0 and 4, 2
            // and 5, 1 and 6, and 3 and 7 into each other; other values pass through unchanged.
            boolean swapXY = drawType == 6 || drawType == 7;
            //Тип заменяется на зеркальный по горизонтали.
            if (drawType == 0)
            {
                drawType = 4;
            }
            else if (drawType == 4)
            {
                drawType = 0;
            }
            else if (drawType == 2)
            {
                drawType = 5;
            }
            else if (drawType == 5)
            {
                drawType = 2;
            }
            else if (drawType == 1)
            {
                drawType = 6;
            }
            else if (drawType == 6)
            {
                drawType = 1;
            }
            else if (drawType == 3)
            {
                drawType = 7;
            }
            else if (drawType == 7)
            {
                drawType = 3;
            }
            // Together with swapXY this takes the else branch exactly for original types 1, 3, 6
            // and 7, which mirror using the tile's second size value; for type 0 with offsetX 10,
            // a first size value of 32 and scale 1, drawX becomes -42.
            if (drawType != 6 && drawType != 7 && !swapXY)
            {
                drawX = -offsetX - tileSet.getOffsetX(frame) * this.scaleX;
            }
            else
            {
                drawX = -offsetX - tileSet.getOffsetY(frame) * this.scaleX;
            }
            // Mirroring negates the rotation; a zero angle stays zero.
            if (angle != 0F)
            {
                drawAngle = -angle;
            }
        }
        
        // The caller's scale applies after mirroring, so the mirrored offset is scaled as well.
        if (scaleX != 1F)
        {
            drawX *= scaleX;
        }
        if (scaleY != 1F)
        {
            drawY *= scaleY;
        }
        
        // From here scaleX and scaleY are the caller's scale times the frame's own, so 2F and 1.5F
        // give 3F.
        scaleX *= this.scaleX;
        scaleY *= this.scaleY;
        
        // For the axis-swapping types 1, 3, 6 and 7 the two combined scales trade places before
        // drawing.
        float tmp = scaleX;
        scaleX = swapsAxes ? scaleY : scaleX;
        scaleY = swapsAxes ? tmp : scaleY;
        
        // A frame whose flipped flag is set draws with its stored type and ignores the mirrored
        // one, though the mirrored offset and angle still apply.
        tileSet.draw(g, frame, x + drawX, y + drawY, flipped ? type : drawType, scaleX, scaleY, drawAngle, pivotX, pivotY, extra);
    }
}
