package com.talvebex.matrix.actions;

import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.matrix.conditions.TargetedAction;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 通用处理: 统一数据 自定义数据 操作
 */
public class ModifyValueAction2 extends TargetedAction implements ResettableSaveable {
    /** 计算参数A */
    private int valueA;
    /** 计算参数B */
    private int valueB;
    /** 操作方式 */
    private byte operator;
    /** 索引 */
    private short index;

    @Override
    public final void read(DataInputStream dis) throws IOException {
        // The stream holds target id, index, operator byte, then two ints. Reordering these reads
        // shifts every later field.
        targetId = dis.readShort();
        index = dis.readShort();
        operator = dis.readByte();
        valueA = dis.readInt();
        valueB = dis.readInt();
    }

    @Override
    protected final void applyTo(GameActor centerActor, GameActor actor) {
        // Reads and writes the same unifiedCustomData slot. The index is not range-checked, and
        // compute decides how valueA and valueB combine.
        actor.unifiedCustomData[index] = ItemFlags.compute(operator, actor.unifiedCustomData[index], valueA, valueB);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
