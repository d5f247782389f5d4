package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.dialog.view.ActionStep;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 演员组动作：管理多个追踪动作的组合，让多个演员同时执行移动动作
 *
 * 功能说明：
 * 1. 加载多个追踪动作
 * 2. 将所有追踪动作分配给演员阶段执行
 */
public class ActorGroupAction extends Action {

    /** 追踪动作数组 */
    private ChaseAction[] actors;

    /**
     * 从数据流中加载演员组动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // 读取动作数量
        short count = dataInputStream.readShort();
        // count is a signed short. A negative value makes the allocation throw, and zero gives an
        // empty group.
        actors = new ChaseAction[count];
        // 加载所有追踪动作
        for (int i = 0; i < count; i++) {
            // Each ChaseAction keeps this group as owner and reads its own record straight after
            // the previous one, so the records must follow the count directly.
            actors[i] = new ChaseAction(this);
            actors[i].load(dataInputStream);
        }
    }

    /**
     * 执行结果：将所有追踪动作分配给演员阶段
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 1
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // 获取演员阶段
        ActionStep actionPhase = (ActionStep) GameApi.getInstance().getScene(
                2);
        // 切换到演员阶段
        GameApi.getInstance().switchScene(2);
        // 将追踪动作分配给演员阶段执行
        actionPhase.startActors(this.actors);
        // Phase 2 must be an ActionStep, or the cast above throws. The result is 1, unlike the
        // actions returning 0.
        return 1;
    }

    /**
     * 回收动作资源
     */
    @Override
    public final void release() {
        super.release();
        // 回收所有追踪动作
        for (int i = 0; i < actors.length; i++) {
            // release must only follow load, because actors is read without a null check.
            actors[i].release();
            actors[i] = null;
        }
        actors = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
