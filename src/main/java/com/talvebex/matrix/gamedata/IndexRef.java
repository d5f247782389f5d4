/*
 * Holds one index read from the stream, stored one less than the stored value. GameDataBase uses
 * these both as the entries of table 14 and as its fixed header reference slots. In both roles
 * getIndex feeds the list of resource ids to load.
 */
package com.talvebex.matrix.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 索引引用。读取的值减1后保存，-1表示无引用。
 * 
 */
public final class IndexRef implements StreamReadable {

	private short index;

	@Override
	public final StreamReadable readFrom(DataInputStream inputstream)
	        throws IOException {
		// The cast wraps at the bottom of the range: a stored -32768 minus one becomes 32767.
		this.index = (short) (inputstream.readShort() - 1);
		return this;
	}

	/**
	 * 获取索引值。
	 * 
	 * @return
	 */
	public final short getIndex() {
		return this.index;
	}

	@Override
	public final void clear() {
		
	}
}
