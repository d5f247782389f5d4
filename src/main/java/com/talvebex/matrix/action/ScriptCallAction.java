/*
 * Calls a named function on the game's script host, with arguments parsed from a referenced text
 * entry. load splits the text on commas into a function name and arguments and turns integer text
 * into Integer. Each getResult rewrites the keywords this, true and false before calling.
 */
package com.talvebex.matrix.action;

import com.talvebex.common.util.NumberUtil;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.engine.GameApi;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The engine reference is fetched from GameApi once, when the action is constructed, before load
 * runs.
 */
public class ScriptCallAction extends Action {

    /** 脚本引擎实例 */
    private ScriptHost engine = GameApi.getInstance().getJsEngine();
    /** 要调用的脚本函数名 */
    private String functionName;
    /** 函数参数值 */
    private Object[] argValues;
    /** 函数参数字符串形式（用于类型转换） */
    private String[] argStrings;

    /**
     * 从数据流中加载脚本调用动作参数
     *
     * @param dataInputStream 数据输入流
     * @throws IOException
     */
    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // 读取引用文本的索引
        int textIndex = dataInputStream.readInt();
        // 通过索引获取文本（格式："函数名,参数1,参数2,..."）
        String scriptText = GameApi.getInstance().getText(textIndex);
        // 按逗号分割：第一个元素是函数名，其余是参数
        String[] parts = scriptText.split(",");

        // For example, the text "f, 12, this" gives function f, argStrings ["12","this"] and
        // argValues [12,"this"]. Text without a comma yields no arguments.
        this.functionName = parts[0].trim();
        this.argValues = new Object[parts.length - 1];
        this.argStrings = new String[parts.length - 1];

        // 处理每个参数：去除空白，判断是数字还是字符串
        for (int i = 0; i < parts.length - 1; i++) {
            this.argStrings[i] = parts[i + 1].trim();
            // 如果是数字，解析为 Integer
            if (NumberUtil.isInteger(argStrings[i])) {
                // Conversion happens once at load; an argument becomes an Integer only when
                // NumberUtil.isInteger accepts its trimmed text.
                this.argValues[i] = Integer.parseInt(argStrings[i]);
            } else {
                // 否则保持为字符串
                this.argValues[i] = argStrings[i];
            }
        }
    }

    /**
     * 执行结果，调用脚本函数
     *
     * @param mediator 脚本中介者
     * @return byte 结果值，固定为 0
     */
    @Override
    public final byte getResult(ScriptContext mediator) {
        try {
            if (this.argStrings.length > 0) {
                // 处理特殊的关键字参数：this、true、false
                for (int i = 0; i < argStrings.length; i++) {
                    // The keyword check reads argStrings, not argValues, so the replacement is
                    // redone on each call and "this" becomes the current mediator every time.
                    String str = argStrings[i].toString();
                    // "this" 关键字：替换为当前执行环境
                    if (str.equals("this")) {
                        argValues[i] = mediator;
                    }
                    // "true" 关键字：替换为布尔真值
                    else if (str.equals("true")) {
                        argValues[i] = Boolean.TRUE;
                    }
                    // "false" 关键字：替换为布尔假值
                    else if (str.equals("false")) {
                        argValues[i] = Boolean.FALSE;
                    }
                }
            }
            // 调用脚本函数
            engine.callFunction(functionName, argValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions from the call are printed and swallowed, and the result is 0 either way.
        return 0;
    }

    /**
     * 回收动作资源
     */
    @Override
    public final void release() {
        // argStrings has the same length as argValues, so one loop clears both before the engine
        // and function name are dropped.
        super.release();
        if (argValues != null) {
            for (int i = 0; i < argValues.length; i++) {
                argValues[i] = null;
                argStrings[i] = null;
            }
        }
        argValues = null;
        argStrings = null;
        engine = null;
        functionName = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
