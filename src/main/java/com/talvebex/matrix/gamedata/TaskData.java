/*
 * Holds one task record: a name text id, a type byte and a description text id, read in that
 * order. The runtime value is never read from the stream. It starts at 0 until setValue assigns
 * it. The name and description are looked up through GameApi on each call.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.engine.GameApi;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 任务数据类。
 * 
 */
public final class TaskData implements StreamReadable {

	private int nameId;
	private byte type;
	private int descriptionId;

	// 不从数据流读取，由运行时设置。
	private short value;

	protected TaskData() {
	}

	@Override
	public final StreamReadable readFrom(DataInputStream inputstream)
	        throws IOException {
		this.nameId = inputstream.readInt();
		this.type = inputstream.readByte();
		this.descriptionId = inputstream.readInt();		
		return this;
	}

	/**
	 * Nothing to release, since the record holds only primitive fields.
	 */
	@Override
	public final void clear() {
		
	}

	/**
	 * 该任务的名字。
	 * 
	 * @return
	 */
	public final String getName() {
		return GameApi.getInstance().getText(this.nameId);
	}

	/**
	 * 任务类型。
	 */
	public final byte getType() {
		return this.type;
	}

	/**
	 * 该任务的描述文字。
	 * 
	 * @return
	 */
	public final String getDescription() {
		return GameApi.getInstance().getText(this.descriptionId);
	}

	/**
	 * 任务的运行时值。
	 * 
	 * @return
	 */
	public final short getValue() {
		return value;
	}

	/**
	 * 设置任务的运行时值。
	 * 
	 * @param value
	 */
	public final void setValue(short value) {
		this.value = value;
	}
}
