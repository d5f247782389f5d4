/*
 * Reads two short arrays from a stream, each preceded by its own count, and drops both on release.
 */
package com.talvebex.matrix.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

public final class IndexTable implements StreamReadable {

	private short[] primary;

	private short[] secondary;

	protected IndexTable() {}

	@Override
	public final StreamReadable readFrom(DataInputStream in) throws IOException {
		// The count is a signed byte, so each array holds at most 127 entries; a negative count
		// makes the allocation throw.
		byte count = in.readByte();
		this.primary = new short[count];
		for (int i = 0; i < count; ++i) {
			this.primary[i] = in.readShort();
		}
		count = in.readByte();
		this.secondary = new short[count];
		for (int i = 0; i < count; ++i) {
			this.secondary[i] = in.readShort();
		}
		return this;
	}

	@Override
	public final void release() {
		this.primary = null;
		this.secondary = null;
	}
}
