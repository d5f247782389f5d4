package com.talvebex.core.io;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes its fields to a stream in a fixed layout. Implementors override the writer under the
 * name they use; save reaches write.
 */
public interface GameSerializable {
	default void write(DataOutputStream out) throws IOException {
	}

	default void save(DataOutputStream out) throws IOException {
		write(out);
	}

	default void writeValues(DataOutputStream out) throws IOException {
	}

	default void writeTo(DataOutputStream out) throws IOException {
	}
}
