/*
 * Extends the base item record with 39 integer properties, a flag word, user and recipient
 * animation ids, an affect target and time, and a runtime count.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public final class ItemInfo extends ItemData {

	private short userAnimationId;

	private short recipientAnimationId;

	private byte affectActor;

	private short affectTime;

	/**
	 * This field is not read from the stream and is set only through setCount.
	 */
	private int count;

	private short flags;

	private int[] propertyDatas;

	protected ItemInfo(GameDataBase owner) {
		super(owner);
		// The array is fixed at 39 entries, and readFrom fills exactly this many ints right after
		// the base fields.
		this.propertyDatas = new int[39];
	}

	@Override
	public final StreamReadable readFrom(DataInputStream in) throws IOException {
		super.readFrom(in);
		for (int i = 0; i < this.propertyDatas.length; ++i) {
			this.propertyDatas[i] = in.readInt();
		}
		// The remaining reads follow a fixed order after the properties, so the stream layout must
		// match this sequence.
		this.flags = in.readShort();
		this.userAnimationId = in.readShort();
		this.recipientAnimationId = in.readShort();
		this.affectActor = in.readByte();
		this.affectTime = in.readShort();
		return this;
	}

	public final boolean canUse() {
		// Use, sell and drop are tested as flag masks 1, 2 and 4.
		return ItemFlags.hasFlag(this.flags, 1);
	}

	public final boolean canSell() {
		return ItemFlags.hasFlag(this.flags, 2);
	}

	public final boolean canDrop() {
		return ItemFlags.hasFlag(this.flags, 4);
	}

	public final short getUserAnimationID() {
		return this.userAnimationId;
	}

	public final short getRecipientAnimationID() {
		return this.recipientAnimationId;
	}

	public final byte getAffectActor() {
		return this.affectActor;
	}

	public final short getAffectTime() {
		return this.affectTime;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		// Negative counts are clamped to 0, so setCount(-3) stores 0.
		this.count = (count < 0 ? 0 : count);
	}

	public final int[] getPropertyDatas() {
		// Returns the internal array, so any writes by the caller change this item.
		return this.propertyDatas;
	}

	@Override
	public final void release() {
		super.release();
		this.propertyDatas = null;
	}
}
