/*
 * Loads a tile table from a file and acquires its texture atlas, then draws single tiles from that
 * atlas and reports tile sizes for SpriteFrame's mirroring. Both arrays hold two shorts per tile
 * at index id << 1: sourceCoords holds the atlas position and tileOffsets the width and height.
 * release frees the atlas and nulls every field, so any call afterwards throws
 * NullPointerException.
 */
package com.talvebex.matrix.sprite;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.resources.TextureRef;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.framework.assets.SizedResource;

import java.io.DataInputStream;
import java.io.IOException;

public final class TileSet implements RefreshListener
{
    /**
     * По два значения на тайл: сначала по X (ширина), затем по Y (высота).
     */
    private short[] sourceCoords, tileOffsets;
    private SizedResource atlas;
    
    private TileSet()
    {
        
    }
    
    /**
     * Читает описание тайлов из файла, атлас берётся через {@link TextureRef}.
     */
    public static TileSet load(String dir, StringBuilder buffer) throws IOException
    {
        TileSet tile = new TileSet();
        // The shared buffer becomes the full file path by prefixing dir, then is reset to just dir
        // before the atlas name is resolved from it.
        buffer.insert(0, dir);
        DataInputStream source = new DataInputStream(AssetLoader.open(buffer.toString()));
        // done stays false if any read throws, so the finally block releases an atlas that was
        // already acquired; the stream is closed either way.
        boolean done = false;
        try
        {
        buffer.delete(0, buffer.length());
        buffer.append(dir);
        
        short nameLength = source.readShort();
        // The sign of the stored length selects which resolve method builds the atlas name.
        tile.atlas = TextureRef.acquire((nameLength > 0 ? AssetLoader.resolve(buffer, nameLength)
                : AssetLoader.resolveNonPositive(buffer, nameLength)).toString());
        
        int tileCount = source.readInt();
        // Two shorts per tile, so a tileCount of 3 gives arrays of length 6; a negative count
        // fails here.
        tile.sourceCoords = new short[tileCount << 1];
        tile.tileOffsets = new short[tileCount << 1];
        
        for (int i = 0; i < tileCount; ++i)
        {
            int index = i << 1;
            // Each tile record is four shorts in this order: x, y, width, height.
            tile.sourceCoords[index] = source.readShort();
            tile.sourceCoords[index + 1] = source.readShort();
            tile.tileOffsets[index] = source.readShort();
            tile.tileOffsets[index + 1] = source.readShort();
        }
        done = true;
        }
        finally
        {
            if (!done && tile.atlas != null)
            {
                tile.atlas.release();
            }
            source.close();
        }
        
        return tile;
    }

    @Override
    public final void release()
    {
        atlas.release();
        atlas = null;
        sourceCoords = null;
        tileOffsets = null;
    }

    public final int getOffsetX(int id)
    {
        return tileOffsets[id << 1];
    }

    public final int getOffsetY(int id)
    {
        return tileOffsets[(id << 1) + 1];
    }
    
    public final void draw(Graphics g, int id, float x, float y, int transform, float scaleX, float scaleY, float angle, float anchorX, float anchorY, byte alpha)
    {
        int index = id << 1;
        short x0 = sourceCoords[index];
        short y0 = sourceCoords[index + 1];
        short width = tileOffsets[index];
        short height = tileOffsets[index + 1];
        //Без поворота якорь ставится в центр тайла.
        if (angle == 0F)
        {
            // The shift halves and rounds down, so a width of 33 gives an anchor of 16; with a
            // non-zero angle the caller's pivot is used as given.
            anchorX = width >> 1;
            anchorY = height >> 1;
        }
        g.drawRegion(atlas, x, y, x0, y0, width, height, transform, scaleX, scaleY, angle, anchorX, anchorY, alpha);
    }
}
