/*
 * Holds one action record loaded from a data stream: a kind byte set by callers, a text id
 * resolved to a string on demand, and an int parameter list that readFrom fills before getValues
 * returns data.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.engine.GameApi;

import java.io.DataInputStream;
import java.io.IOException;

public final class ActionData implements StreamReadable {
    private byte kind;       //类型
    private int textId;       //文本ID
    private int[] values;     //参数

    protected ActionData() {
    }

    /**
     * The string is looked up through GameApi on each call and is not stored here.
     */
    public final String getText() {
        return GameApi.getInstance().getText(this.textId);
    }

    public final int[] getValues() {
        return this.values;
    }

    public final byte getKind() {
        return kind;
    }

    public final void setKind(int kind) {
        this.kind = (byte) kind;
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException {
        this.textId = dis.readInt();
        // The parameter count is one signed byte read straight after the text id.
        int len = dis.readByte();
        this.values = new int[len];
        for (int a = 0; a < len; ++a) {
            this.values[a] = dis.readInt();
        }
        return this;
    }

    @Override
    public final void dispose() {
        this.values = null;
    }
}
