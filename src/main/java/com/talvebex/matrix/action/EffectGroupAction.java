package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.SpawnPhase;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 效果组动作：管理多个定时标志效果的组合
 *
 * 功能说明：
 * 1. 加载多个定时标志效果
 * 2. 将所有效果分配给生成阶段执行
 */
public class EffectGroupAction extends Action {

    /** 定时标志效果数组 */
    private TimedFlagEffect[] effects;

    /**
     * 从数据流中加载效果组动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // 读取效果数量
        short count = dataInputStream.readShort();
        // count is a signed short. A negative value makes the allocation throw, and zero gives an
        // empty group.
        effects = new TimedFlagEffect[count];
        // 加载所有效果
        for (int i = 0; i < count; i++) {
            // Each effect keeps this group as owner and reads its record straight after the
            // previous one.
            effects[i] = new TimedFlagEffect(this);
            effects[i].load(dataInputStream);
        }
    }

    /**
     * 执行结果：将所有效果分配给生成阶段
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 1
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // 获取生成阶段
        SpawnPhase spawnPhase = (SpawnPhase) GameApi.getInstance().getScene(6);
        // 切换到生成阶段
        GameApi.getInstance().switchScene(6);
        // 将效果分配给生成阶段执行
        spawnPhase.startActors(this.effects);
        // Phase 6 must be a SpawnPhase, or the cast above throws. The result is 1, unlike the
        // actions returning 0.
        return 1;
    }

    /**
     * 回收动作资源
     */
    @Override
    public final void release() {
        super.release();
        // 回收所有效果
        for (int i = 0; i < effects.length; i++) {
            // release must only follow load, because effects is read without a null check.
            effects[i].release();
            effects[i] = null;
        }
        effects = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
