/*
 * Reads a camera block guarded by the inherited enabled flag and, when run, copies it onto
 * state.camera if one exists. When enabled is false the stream holds only the flag, and the camera
 * is just disabled; its other values are left as they were.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.script.TimedAction;
import java.io.DataInputStream;
import java.io.IOException;

public class SetCameraCommand extends TimedAction {

    private float posX;
    private float posY;
    private float rotX;
    private float rotZ;
    private float rotY;
    private int easing;
    private float fovTime;

    @Override
    public final void load(DataInputStream dis) throws IOException {
        enabled = dis.readBoolean();
        if (enabled) {
            // The stream order differs from the declaration order: rotZ comes before rotY, and
            // easing is the only int in the block.
            posX = dis.readFloat();
            rotX = dis.readFloat();
            rotZ = dis.readFloat();
            rotY = dis.readFloat();
            easing = dis.readInt();
            fovTime = dis.readFloat();
        }
    }

    @Override
    public final byte getResult(final ScriptContext caller) {
        // With no camera the command changes nothing and still returns 0.
        if (state.camera != null) {
            state.camera.setEnabled(enabled);
            if (enabled) {
                state.camera.setPosX(posX);
                state.camera.setRotX(rotX);
                state.camera.setRotZ(rotZ);
                state.camera.setRotY(rotY);
                state.camera.setPosY(posY);
                state.camera.setEasing(easing);
                state.camera.setFovTime(fovTime);
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
