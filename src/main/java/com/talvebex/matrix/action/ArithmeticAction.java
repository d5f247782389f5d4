package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.gamedata.SystemVariable;
import com.talvebex.matrix.util.ItemFlags;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Applies ItemFlags.calculate to a global SystemVariable: value = calculate(operation, value,
 * operand).
 */
public class ArithmeticAction extends Action {

    /** 目标变量索引 */
    private short targetIndex;
    /** 运算符（运算符枚举值） */
    private byte operation;
    /** 操作数 */
    private byte operand;

    /**
     * 从数据流中加载算术动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetIndex = dataInputStream.readShort();
        this.operation = dataInputStream.readByte();
        // The operand is a signed byte, so its range is -128 to 127.
        this.operand = dataInputStream.readByte();
    }

    /**
     * 执行结果，对目标变量进行算术运算
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 0
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        // targetIndex must address a SystemVariable in the variable table. The result is narrowed to
        // short, so anything outside -32768..32767 wraps.
        SystemVariable variable = (SystemVariable) gameData.getSystemVariates()[targetIndex];
        // 执行算术运算：variable = variable [operation] operand
        variable.setValue((short) ItemFlags.calculate(operation, variable.getValue(), operand));
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
