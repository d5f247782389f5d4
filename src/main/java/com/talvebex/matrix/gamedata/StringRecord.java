/*
 * Holds one string read from a stream.
 */
package com.talvebex.matrix.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

public final class StringRecord implements StreamReadable {
    private String text;

    protected StringRecord(){
    }

    public final String getText(){
        return text;
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException{
        // readUTF expects a two-byte length followed by modified UTF-8 bytes.
        text = dis.readUTF();
        return this;
    }

    @Override
    public final void dispose(){
        text = null;
    }
}
