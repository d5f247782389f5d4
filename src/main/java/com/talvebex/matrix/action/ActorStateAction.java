/*
 * Reads a target actor id, a state value and a direction byte from the script stream. When
 * executed, it finds that actor on the executing actor's map layer and applies the state, then the
 * direction.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 演员状态动作：设置演员的状态和方向
 *
 * 功能说明：
 * 1. 设置演员的状态
 * 2. 设置方向编号
 */
public class ActorStateAction extends Action {

    /** 目标演员ID */
    private short targetId;
    /** 状态值 */
    private short state;
    /** 方向 */
    private byte slot;

    /**
     * 从数据流中加载演员状态动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The record is a fixed five bytes, read in this order: short actor id, short state, byte
        // direction.
        this.targetId = dataInputStream.readShort();
        this.state = dataInputStream.readShort();
        this.slot = dataInputStream.readByte();
    }

    /**
     * 执行结果，设置目标演员的状态和方向
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 0
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // 根据目标ID获取目标演员
        GameActor targetActor = getActor(((GameActor) mediator).getMapLayer(), targetId);

        // 设置演员状态
        targetActor.setState(state);
        // 设置方向
        targetActor.setDirection(slot, false);
        // The result is 0 whether or not the state or direction actually changed.
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
