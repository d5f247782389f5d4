/*
 * Does nothing when executed but still consumes its four-byte record of two shorts, so the stream
 * stays positioned at the next record.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class NoOpAction extends Action {

    /**
     * 从数据流中加载空操作动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // The values are discarded, but skipping these reads would shift and misread every
        // following record.
        dataInputStream.readShort();
        dataInputStream.readShort();
    }

    /**
     * 执行结果，空操作，不执行任何实际操作
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 0
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
