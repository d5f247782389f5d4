/*
 * Reads timed entries, each made of a sort id, a type byte, an int time and an enable flag, either
 * one at a time or as a counted array.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;

public final class TimedEntry implements ResettableSaveable {

	public short sortId;

	public byte type;

	public int time;

	public boolean enabled;

	@Override
	public final void read(DataInputStream in) throws IOException {
		this.sortId = in.readShort();
		this.type = in.readByte();
		this.time = in.readInt();
		this.enabled = in.readBoolean();
	}

	public static TimedEntry[] readArray(DataInputStream in) throws IOException {
		TimedEntry[] entries = null;
		short count = in.readShort();
		// A count of zero or less returns null rather than an empty array, so callers must check
		// for null.
		if (count > 0) {
			entries = new TimedEntry[count];
			for (int i = 0; i < count; ++i) {
				entries[i] = new TimedEntry();
				entries[i].read(in);
			}
		}
		return entries;
	}
}
