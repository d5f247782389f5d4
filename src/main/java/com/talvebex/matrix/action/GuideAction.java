/*
 * Triggers the guide add-in on each execution; the record carries no data, so load consumes no
 * bytes.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.engine.GameApi;

import java.io.DataInputStream;

public class GuideAction extends Action {

    /**
     * 从数据流中加载引导动作参数（无参数）
     *
     * @param dataInputStream 数据输入流
     */
    @Override
    public final void load(DataInputStream dataInputStream) {
    }

    /**
     * 执行结果，触发游戏引导执行
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 0
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // This runs on every execution, and 0 is returned regardless of what the guide does.
        GameApi.getInstance().getGuideAddin().execute();
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
