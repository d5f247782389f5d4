package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import java.io.DataInputStream;
import java.io.IOException;

public class ChangeSceneCommand extends Action {

    private short sceneId;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        sceneId = dis.readShort();
    }

    /**
     * sceneId is a signed short, so stream values above 32767 arrive negative. It indexes the sound
     * table: the player that PlaySoundCommand fetched for it is stopped and released. Returns 0.
     */
    @Override
    public final byte getResult(final ScriptContext caller) {
        gameData.releaseSoundPlayer(sceneId);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
