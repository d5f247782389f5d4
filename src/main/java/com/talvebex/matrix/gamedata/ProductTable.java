/*
 * Parses one product recipe record: id, base id, kind, weight, and then three byte-counted short
 * id lists. In the stream the lists come in tertiary, primary, secondary order, which differs from
 * the field order. Only the primary and secondary lists have getters, and clear drops all three
 * arrays.
 */
package com.talvebex.matrix.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 合成表数据类。
 * 
 */
public final class ProductTable implements StreamReadable {
	private int id;
	private int baseId;
	private short[] tertiaryIds;
	private short[] primaryIds;
	private short[] secondaryIds;
	private short weight;
	private byte kind;

	protected ProductTable() {
	}

	@Override
	public final StreamReadable readFrom(DataInputStream inputstream) throws IOException {
		this.id = inputstream.readInt();
		this.baseId = inputstream.readInt();
		// Kind is read before weight, the reverse of their declaration order.
		this.kind = inputstream.readByte();
		this.weight = inputstream.readShort();
		// Each count is a signed byte and is reused for the next list. A value above 127 reads as
		// negative and allocation throws.
		byte tmpCount = inputstream.readByte();
		this.tertiaryIds = new short[tmpCount];
		for (int i = 0; i < tmpCount; i++) {
			this.tertiaryIds[i] = inputstream.readShort();			
		}		
		tmpCount = inputstream.readByte();
		this.primaryIds = new short[tmpCount];
		for (int i = 0; i < tmpCount; i++) {
			this.primaryIds[i] = inputstream.readShort();			
		}		
		tmpCount = inputstream.readByte();
		this.secondaryIds = new short[tmpCount];
		for (int i = 0; i < tmpCount; i++) {
			this.secondaryIds[i] = inputstream.readShort();			
		}		
		return this;
	}

	/**
	 * 返回第一组配方的id。
	 * 
	 * @return
	 */
	public final short[] getPrimaryIds() {
		return primaryIds;
	}

	/**
	 * 返回第二组配方的id。
	 * 
	 * @return
	 */
	public final short[] getSecondaryIds() {
		return secondaryIds;
	}

	@Override
	public final void clear() {
		this.tertiaryIds = null;
		this.primaryIds = null;
		this.secondaryIds = null;	
	}
}
