/*
 * Plays a sound from gameData's sound table, restarting it if it is already playing. The action
 * byte decides when the player is fetched: 0 fetches it once during load, and 1 fetches it again
 * on every run. Both apply loopCount, and the sound field carries the player from load to
 * getResult.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.platform.media.SoundPlayer;
import java.io.DataInputStream;
import java.io.IOException;

public class PlaySoundCommand extends Action {

    private byte loopCount;
    private short soundId;
    private byte action;
    private SoundPlayer sound;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        soundId = dis.readShort();
        loopCount = dis.readByte();
        action = dis.readByte();
        // Any negative loop count collapses to -1; for example, a stored -5 becomes -1.
        if (loopCount < 0) {
            loopCount = -1;
        }
        switch (action) {
            case 0:
                sound = gameData.getSoundPlayer(soundId, 1);
                sound.setLoopCount(loopCount);
                break;
            default:
                break;
        }
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        try {
            switch (action) {
                case 1:
                    sound = gameData.getSoundPlayer(soundId, 1);
                    sound.setLoopCount(loopCount);
                    break;
                default:
                    break;
            }
            // A playing sound is stopped before start, so every run begins playback again.
            if (sound.isPlaying()) {
                sound.stop();
            }
            sound.start();
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the command still returns 0.
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
