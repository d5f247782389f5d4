/*
 * Reads an item reference as a type byte, a short id and an int count, in that order, and exposes
 * all three read-only.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.common.io.ResettableSaveable;
import java.io.DataInputStream;
import java.io.IOException;

public final class ItemStack implements ResettableSaveable {

	private byte type;

	private short id;

	private int count;

	@Override
	public final void read(DataInputStream in) throws IOException {
		this.type = in.readByte();
		this.id = in.readShort();
		this.count = in.readInt();
	}

	public final byte getItemType() {
		return this.type;
	}

	public final short getItemID() {
		return this.id;
	}

	public final int getItemCount() {
		return this.count;
	}
}
