/*
 * Base for stream-loaded records that draw one frame from the shared animation atlas. readFrom
 * stores a sprite index and a frame index, and createAction resolves them against the atlas taken
 * from GameDataBase at construction. Subclasses extend readFrom and call it first, so these two
 * shorts lead CharacterDefinition and SkillData records.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.zwo.ui.ActionState;
import com.talvebex.zwo.ui.ShapeRenderer;

import java.io.DataInputStream;
import java.io.IOException;

public class EffectBase implements StreamReadable, ShapeRenderer {
    private AnimationSet dataSource;//动画数据源
    private short typeId;               //精灵序号
    private short subId;                //帧序号

    public EffectBase(GameDataBase dataBase) {
        this.dataSource = dataBase.getAtlas();
    }

    @Override
    public final AnimationSet getFrameSource() {
        return this.dataSource;
    }

    public final short getTypeId() {
        return this.typeId;
    }

    @Override
    public StreamReadable readFrom(DataInputStream dis) throws IOException {
        this.typeId = dis.readShort();
        this.subId = dis.readShort();
        return this;
    }

    @Override
    public final Frame createAction(Graphics g, ActionState actionState, int px, int py, float scaleX, float scaleY) {
        // Returns null without drawing when either index is out of range, for example a negative
        // typeId or a subId equal to the frame count. Otherwise it sets and draws the frame at
        // (px, py) with the given scales, then returns that frame.
        Frame action = null;
        Font[] sprites = this.dataSource.getSprites();
        if (this.typeId >= 0 && this.typeId < sprites.length) {
            Font sprite = sprites[this.typeId];
            if (this.subId >= 0 && this.subId < sprite.getFrameCount()) {
                short frameSN = this.subId;
                actionState.setAction(sprite, frameSN, null, false);
                actionState.drawAction(g, sprite, frameSN, px, py, false, scaleX, scaleY);
                action = sprite.getFrames()[frameSN];
            }
        }
        return action;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public void dispose() {
        this.dataSource = null;
    }
}
