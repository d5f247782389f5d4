/*
 * Property table without per-row flags that carries a kind byte and a low/high short pair before
 * its coefficient rows.
 */
package com.talvebex.matrix.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

public final class ExtendedPropertyTable extends PropertyTable{
    private byte kind;
    private short low;
    private short high;

    protected ExtendedPropertyTable(){
        super(false);
    }

    public final short getLow(){
        return low;
    }

    public final short getHigh(){
        return high;
    }

    @Override
    public final StreamReadable readFrom(DataInputStream dis) throws IOException{
        // The three header fields precede the 39 rows in the stream, so they are read before
        // super.readFrom.
        kind = dis.readByte();
        low = dis.readShort();
        high = dis.readShort();
        super.readFrom(dis);
        return this;
    }

    @Override
    public final void dispose(){
        super.dispose();
    }
}
