package com.talvebex.matrix.ui.animation;

import com.talvebex.common.operators.geometry.Hitbox;
import com.talvebex.matrix.sprite.SpriteFrame;
import com.talvebex.matrix.sprite.TileSet;
import com.talvebex.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One cel of a Frame: the sprite parts drawn together, how long it shows, its sound, its value
 * and event command, its bounds and its hurt and hit boxes.
 * Record: short duration, short soundIndex, short value, byte command, 4 x short command values,
 * short offsetX, offsetY, width, height, advance, scale, then short partCount and the SpriteFrame
 * records, then byte boxCount and per box byte kind (0 hurt, 1.. hit) and short x, y, w, h
 * relative to the origin.
 */
public final class Glyph extends Animation {
    private Frame owner;
    private short duration;
    private short soundIndex = -1;
    private short value;
    private byte command;
    private short[] commandValues = new short[4];
    private short offsetX;
    private short offsetY;
    private short width;
    private short height;
    private short advance;
    private short scale;
    private SpriteFrame[] spriteFrames;
    private byte[] boxKinds;
    private short[] boxes;

    public Glyph(Frame owner) {
        this.owner = owner;
    }

    public final Glyph read(DataInputStream stream, AnimationSet set) throws IOException {
        setAnimationSet(set);
        duration = stream.readShort();
        soundIndex = stream.readShort();
        value = stream.readShort();
        command = stream.readByte();
        for (int i = 0; i < 4; i++) {
            commandValues[i] = stream.readShort();
        }
        offsetX = stream.readShort();
        offsetY = stream.readShort();
        width = stream.readShort();
        height = stream.readShort();
        advance = stream.readShort();
        scale = stream.readShort();
        short count = stream.readShort();
        spriteFrames = new SpriteFrame[count];
        for (int i = 0; i < count; i++) {
            spriteFrames[i] = SpriteFrame.read(stream);
        }
        int boxCount = stream.readUnsignedByte();
        boxKinds = new byte[boxCount];
        boxes = new short[boxCount * 4];
        for (int i = 0; i < boxCount; i++) {
            boxKinds[i] = stream.readByte();
            for (int j = 0; j < 4; j++) {
                boxes[i * 4 + j] = stream.readShort();
            }
        }
        return this;
    }

    /** Paints after the first one that the cel stays; a negative duration holds it. */
    public final int getDuration() {
        return duration;
    }

    public final int getFrameLength() {
        return duration;
    }

    public final SpriteFrame[] getSpriteFrames() {
        return spriteFrames;
    }

    /** Index into the set's players; below 0 no sound. */
    public final short getSoundIndex() {
        return soundIndex;
    }

    public final int getValue() {
        return value;
    }

    public final int getType() {
        return command;
    }

    /** Event command of the cel, 0 none. */
    public final int getCommand() {
        return command;
    }

    /** Whether the cel carries an event command. */
    public final boolean isMoving() {
        return command != 0;
    }

    public final short getFirstValue() {
        return commandValues[0];
    }

    public final short getSecondValue() {
        return commandValues[1];
    }

    public final short getThirdValue() {
        return commandValues[2];
    }

    public final short getFourthValue() {
        return commandValues[3];
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getAdvance() {
        return advance;
    }

    /** In tenths. */
    public final int getScale() {
        return scale;
    }

    /** Cels draw through their tile sets, never a bound texture. */
    public final int getHandle() {
        return -1;
    }

    /** Whether every tile set the parts use is loaded. */
    public final boolean isLoaded() {
        TileSet[] images = getAnimationSet() != null ? getAnimationSet().getImages() : null;
        if (images == null) {
            return false;
        }
        for (SpriteFrame part : spriteFrames) {
            int tile = part.getTileIndex();
            if (tile < 0 || tile >= images.length || images[tile] == null) {
                return false;
            }
        }
        return true;
    }

    /** The hurt box at (x, y); flip 1 mirrors it. Empty when the cel has none. */
    public final Hitbox getHurtbox(short x, short y, short flip) {
        return box(0, x, y, flip == 1);
    }

    /** The hit box of kind at (x, y); kind -1 takes the first hit box. */
    public final Hitbox getHitbox(short x, short y, short kind) {
        return box(kind < 0 ? -1 : kind, x, y, false);
    }

    private Hitbox box(int kind, int x, int y, boolean flip) {
        for (int i = 0; i < boxKinds.length; i++) {
            if (boxKinds[i] == kind || kind == -1 && boxKinds[i] > 0) {
                int bx = boxes[i * 4];
                int w = boxes[i * 4 + 2];
                int left = flip ? x - bx - w : x + bx;
                return new Hitbox(left, y + boxes[i * 4 + 1], w, boxes[i * 4 + 3]);
            }
        }
        return new Hitbox(x, y, 0, 0);
    }

    /** Draws the parts with the set's tile sets at (x, y). */
    public final void draw(Graphics g, int x, int y, boolean flip, float scaleX, float scaleY) {
        if (getAnimationSet() != null) {
            SpriteFrame.setTileSets(getAnimationSet().getImages());
        }
        for (SpriteFrame part : spriteFrames) {
            part.draw(g, x, y, flip, scaleX, scaleY);
        }
    }

    @Override
    public final void dispose() {
        spriteFrames = null;
        owner = null;
    }
}
