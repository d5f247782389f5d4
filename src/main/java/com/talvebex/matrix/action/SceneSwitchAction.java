/*
 * Requests a scene load with a destination scene id, spawn coordinates, a mode byte and a
 * transition value, all read from a nine-byte record.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.engine.GameApi;

import java.io.DataInputStream;
import java.io.IOException;

public class SceneSwitchAction extends Action {

    /** 目标场景ID */
    private short sceneId;
    /** 目标X坐标（场景内位置） */
    private short spawnX;
    /** 目标Y坐标（场景内位置） */
    private short spawnY;
    /** 切换方式 */
    private byte mode;
    /** 过渡效果 */
    private short transition;

    /**
     * 从数据流中加载场景切换动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The order is short scene id, short X, short Y, byte mode, short transition.
        this.sceneId = dataInputStream.readShort();
        this.spawnX = dataInputStream.readShort();
        this.spawnY = dataInputStream.readShort();
        this.mode = dataInputStream.readByte();
        this.transition = dataInputStream.readShort();
    }

    /**
     * 执行结果，切换到指定场景
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 2
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        try {
            // 调用游戏门面切换场景
            GameApi.getInstance().switchSceneLoad(this.sceneId, this.spawnX, this.spawnY, this.mode, this.transition);
        } catch (Exception e) {
            // Any exception from switchSceneLoad is printed and swallowed, so execution continues.
            e.printStackTrace();
        }
        // The result is 2 on both the success path and the exception path.
        return 2;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
