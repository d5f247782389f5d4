package com.talvebex.common.io;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads its fields from a stream in a fixed layout. Implementors override the reader under the
 * name they use; load reaches read.
 */
public interface ResettableSaveable {
	default void read(DataInputStream in) throws IOException {
	}

	default void load(DataInputStream in) throws IOException {
		read(in);
	}

	default void readValues(DataInputStream in) throws IOException {
	}
}
