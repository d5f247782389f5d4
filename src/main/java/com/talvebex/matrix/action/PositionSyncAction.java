/*
 * Points scene 3 at an actor's current coordinates with a stored speed parameter, then switches to
 * that scene. The actor is looked up by id on the executing GameActor's map layer.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.MovePhase;

import java.io.DataInputStream;
import java.io.IOException;

public class PositionSyncAction extends Action {

    /** 目标演员ID */
    private short targetId;
    /** 传给移动阶段的参数 */
    private short speed;

    /**
     * 从数据流中加载位置同步动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The record is four bytes: a short actor id, then a short speed.
        this.targetId = dataInputStream.readShort();
        this.speed = dataInputStream.readShort();
    }

    /**
     * 执行结果：以目标演员位置设置移动阶段
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 1
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // 根据目标ID获取目标演员
        GameActor targetActor = getActor(((GameActor) mediator).getMapLayer(), targetId);
        // 获取移动阶段并设置目标位置
        ((MovePhase) GameApi.getInstance().getScene(3))
                .setTarget(targetActor.getX(), targetActor.getY(), this.speed);
        // 切换到移动阶段
        GameApi.getInstance().switchScene(3);
        // The target is set before switchScene(3) is called, and the action returns 1.
        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
