/*
 * Reads one option byte and, when run, either asks the scene controller's GameRecorder to save a
 * record or returns 1 without saving. Option 0 saves under the game archive record id and option 2
 * under the super system variates record id, each with its own file suffix. Option 1 only changes
 * the result, and any other value does nothing and returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.PoUV.scene.GameRecorder;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class SaveGameCommand extends Action {

    private byte option;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        option = dis.readByte();
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        // The result stays 0 on every path except option 1.
        byte result = 0;
        GameEngine runtime = GameApi.getInstance();
        GameRecorder recorder = runtime.getSceneAddin().getSceneController();
        switch (option) {
            case 0:
                recorder.saveRecord(runtime.getGameArchiveRecordID(), -1, ".v0002.rec");
                break;
            case 1:
                result = 1;
                break;
            case 2:
                recorder.saveRecord(runtime.getSuperSystemVariatesRecordID(), -1, ".v0002.ssv");
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
