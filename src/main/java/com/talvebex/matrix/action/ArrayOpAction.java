/*
 * Updates one slot of an actor's customData int array in place. The actor is found by id on the
 * executing actor's map layer. The slot's current value is combined with a stored int operand
 * through ItemFlags.calculate, and the result is written back to the same slot.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The executing context must be a GameActor, because getResult casts it to reach the map layer
 * that scopes the id lookup.
 */
public class ArrayOpAction extends Action {

    /** 目标演员ID */
    private short targetId;
    /** 数组索引 */
    private short index;
    /** 运算符（字节，运算类型标识） */
    private byte opType;
    /** 操作数 */
    private int operand;

    /**
     * 从数据流中加载数组运算动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // Each record is nine bytes: short actor id, short slot index, byte operation code, then a
        // full four-byte int operand.
        this.targetId = dataInputStream.readShort();
        this.index = dataInputStream.readShort();
        this.opType = dataInputStream.readByte();
        this.operand = dataInputStream.readInt();
    }

    /**
     * 执行结果，对演员的自定义数组执行运算
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 0
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // 根据目标ID获取目标演员
        GameActor targetActor = getActor(((GameActor) mediator).getMapLayer(), targetId);
        // 获取当前值：从演员的自定义数组中读取指定索引位置的值
        int currentValue = targetActor.customData[index];
        // 对当前值执行运算：value = value [opType] operand
        targetActor.customData[index] = ItemFlags.calculate(opType, currentValue, operand);
        // The result is 0 whatever value ends up in the slot.
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
