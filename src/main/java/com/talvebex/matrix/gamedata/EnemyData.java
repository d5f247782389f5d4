/*
 * Parses one enemy record from the data stream and links it to other tables. The stream order is
 * fixed: kind, a byte-counted list of action ids, attack type, drop value, a description text id,
 * a one-based target index, then byte-counted skill and item id lists, and finally the inherited
 * property data. getDescription looks up the text through GameApi on every call. getTarget indexes
 * the composite sprite table of the owning GameDataBase, so that table must already be loaded.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.engine.GameApi;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 敌人数据类。
 * 
 */
public final class EnemyData extends PropertyTable {
	private byte kind;
	private short[] actionIds;
	private byte attackType;
	private int dropValue;
	private int descriptionId;
	private short[] skillIds;
	private short[] itemIds;
	// 读取后减1，-1表示无目标
	private short targetIndex;

	private GameDataBase gameData;

	protected EnemyData(GameDataBase gameData) {
		super(false);
		this.gameData = gameData;
	}

	@Override
	public final StreamReadable readFrom(DataInputStream inputstream)
	        throws IOException {
		this.kind = inputstream.readByte();
		// Each count is a signed byte, so a stored value above 127 reads as negative and array
		// allocation throws. The same variable is reused for the skill and item counts below.
		byte actionCount = inputstream.readByte();
		actionIds = new short[actionCount];
		for (int i = 0; i < actionCount; i++) {
			actionIds[i] = inputstream.readShort();
		}
		this.attackType = inputstream.readByte();
		this.dropValue = inputstream.readInt();
		this.descriptionId = inputstream.readInt();
		this.targetIndex = inputstream.readShort();
		// The stored index is one-based. A stored 0 becomes -1, meaning no target. A stored 3
		// becomes 2, which is entry 2 of table 13.
		this.targetIndex--;
		actionCount = inputstream.readByte();
		skillIds = new short[actionCount];
		for (int i = 0; i < actionCount; i++) {
			skillIds[i] = inputstream.readShort();
		}
		actionCount = inputstream.readByte();
		itemIds = new short[actionCount];
		for (int i = 0; i < actionCount; i++) {
			itemIds[i] = inputstream.readShort();
		}
		//配置属性数据
		super.readFrom(inputstream);
		return this;
	}

	public final byte getKind() {
		return this.kind;
	}

	public final String getDescription() {
		return GameApi.getInstance().getText(this.descriptionId);
	}

	public final CompositeSprite getTarget() {
		// Any value other than -1 is used directly as an array index into table 13, with no range
		// check.
		return this.targetIndex == -1 ? null
		        : (CompositeSprite) this.gameData.getCompositeSprites()[this.targetIndex];
	}

	@Override
	public final void clear() {
		super.clear();
		this.actionIds = null;
		this.skillIds = null;
		this.itemIds = null;
	}
}
