/*
 * Timed script action that pushes a snapshot of display properties onto the view held by its
 * state. load reads an enabled flag and, only when it is true, alpha, three colour bytes and five
 * more floats. getResult enables or disables the view and, when enabled, applies every stored
 * property. A null view is skipped, and the result is always 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.script.TimedAction;
import java.io.DataInputStream;
import java.io.IOException;

public class SendPositionCommand extends TimedAction {
    private byte red;
    private byte green;
    private byte blue;
    private float alpha;
    private float rotation;
    private float scale;
    private float depth;
    private float posX;
    private float posY;

    @Override
    public final byte getResult(ScriptContext context) {
        if (this.state.view != null) {
            this.state.view.setEnabled(this.enabled);
            if (this.enabled) {
                this.state.view.setAlpha(this.alpha);
                // The colour bytes are signed, so & 255 maps them back to 0..255; for example, a
                // stored byte of -1 becomes 255.
                this.state.view.setColor(this.red & 255, this.green & 255, this.blue & 255);
                this.state.view.setRotation(this.rotation);
                this.state.view.setScale(this.scale);
                this.state.view.setDepth(this.depth);
                this.state.view.setPosition(this.posX, this.posY);
            }
        }
        return (byte) 0;
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.enabled = dataInputStream.readBoolean();
        // When the flag is false the stream entry is a single byte, and the fields keep their
        // earlier values.
        if (this.enabled) {
            this.alpha = dataInputStream.readFloat();
            this.red = dataInputStream.readByte();
            this.green = dataInputStream.readByte();
            this.blue = dataInputStream.readByte();
            this.rotation = dataInputStream.readFloat();
            this.scale = dataInputStream.readFloat();
            this.depth = dataInputStream.readFloat();
            this.posX = dataInputStream.readFloat();
            this.posY = dataInputStream.readFloat();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
