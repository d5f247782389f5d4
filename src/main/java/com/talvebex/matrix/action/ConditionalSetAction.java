/*
 * Sets the enabled state of state.callback from the loaded record and, when enabled, also passes
 * it the stored X and Y floats.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.script.TimedAction;

import java.io.DataInputStream;
import java.io.IOException;

public class ConditionalSetAction extends TimedAction {

    /** 启用时传给回调的第一个值 */
    private float xValue;
    /** 启用时传给回调的第二个值 */
    private float yValue;

    /**
     * 获取执行结果
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 0
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // Without a callback nothing changes, and the result is still 0.
        if (state.callback != null) {
            state.callback.setEnabled(enabled);
            if (enabled) {
                state.callback.setX(xValue);
                state.callback.setY(yValue);
            }
        }
        return 0;
    }

    /**
     * 从数据流中加载条件设置动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // 读取开关状态（启用/禁用）
        enabled = dataInputStream.readBoolean();
        // 如果启用，读取 X/Y 参数
        if (enabled) {
            // A disabled record is a single boolean byte, while an enabled one adds two four-byte
            // floats. When disabled, xValue and yValue keep whatever they held before.
            this.xValue = dataInputStream.readFloat();
            this.yValue = dataInputStream.readFloat();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
