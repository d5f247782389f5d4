/*
 * Contract for records that fill themselves from a stream and return themselves for chaining.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.lifecycle.RefreshListener;

import java.io.DataInputStream;
import java.io.IOException;

public interface StreamReadable extends RefreshListener {

    StreamReadable readFrom(DataInputStream dis) throws IOException;
}
