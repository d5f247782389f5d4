/*
 * Node of a tile frame: read fills its id, scale and child sprite frames from a stream, and draw
 * renders each child at that scale using the tile set array the node was built with. Scales are
 * stored as hundredths, so a stored 150 reads as 1.5. read must run before draw or dispose,
 * because both walk the children array.
 */
package com.talvebex.matrix.tilemap;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.sprite.SpriteFrame;
import com.talvebex.matrix.sprite.TileSet;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;

import java.io.DataInputStream;
import java.io.IOException;

public final class TileNode implements RefreshListener, ResettableSaveable {

    private short id;
    private SpriteFrame[] children;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private TileSet[] owner;

    public TileNode(TileSet[] chunks) {
        owner = chunks;
    }

    @Override
    public final void read(DataInputStream dis) throws IOException {
        id = dis.readShort();


        scaleX = dis.readShort() / 100.0F;


        scaleY = dis.readShort() / 100.0F;

        short childCount = dis.readShort();


        children = new SpriteFrame[childCount];


        for (int i = 0; i < childCount; ++i) {
            children[i] = SpriteFrame.read(dis);
        }
    }

    public final short getId() {
        return id;
    }

    public final SpriteFrame[] getChildren() {
        return children;
    }

    public final void draw(Graphics g, int drawX, int drawY) {
        // The setter is static, so the array passed by the last node drawn is the one SpriteFrame
        // holds afterwards.
        SpriteFrame.setTileSets(owner);

        for (int i = 0; i < children.length; ++i) {
            children[i].draw(g, drawX, drawY, false, scaleX, scaleY);
        }
    }

    @Override
    public final void dispose() {
        // After dispose the children array is null, so draw must not be called on this node again.
        owner = null;


        for (int i = 0; i < children.length; ++i) {
            children[i] = null;
        }

        children = null;
    }
}
