/*
 * Sets each target actor's animation ID from that actor's own customData. The value read as
 * animationId is an index into customData, not the ID itself.
 */
package com.talvebex.matrix.actions;

import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 设置动作类动作
 */
public class SetAnimationAction extends TargetedAction implements ResettableSaveable {
    /** 动画ID所在的自定义数据索引 */
    private short animationId;

    /* (non-Javadoc)
     * @see com.talvebex.io.serial.ResettableSaveable#read(java.io.DataInputStream)
     */
    @Override
    public final void read(DataInputStream dis) throws IOException {
        // The stream holds the target ID, then the index.
        targetId = dis.readShort();
        animationId = dis.readShort();
    }

    @Override
    protected final void applyTo(GameActor centerActor, GameActor actor) {
        // The int in customData is narrowed to short, so out-of-range values wrap; for example,
        // 40000 becomes -25536.
        actor.setAnimationId((short) actor.customData[animationId]);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
