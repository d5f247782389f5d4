/*
 * Base for items and equipment. It reads its common fields after the EffectBase fields: an id,
 * name and order values, brief and detailed text ids, a price, composition and decomposition
 * recipe lists, and an optional list of packed references to items this one can compose. Name and
 * description getters look up text through GameApi on each call. The composable list is resolved
 * lazily on the first getCanComposeItems call, through the GameApi game data rather than the
 * gameData field.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.engine.GameApi;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 物品与装备的公共数据类。
 * 
 */
public abstract class ItemData extends EffectBase {
	private short id;
	private int nameId;
	private int orderId;
	private int briefDescriptionId;
	private int detailedDescriptionId;
	private int price;

	// 解析为物品后的结果
	private ItemData[] composeItems;

	private ItemRecipe[] compositionParts;

	private ItemRecipe[] decompositionParts;

	// 高16位为类型(0=装备,1=消耗品)，低16位为索引
	private int[] rawComposeRefs;
	protected GameDataBase gameData;

	public ItemData(GameDataBase gameData) {
		super(gameData);
		this.gameData = gameData;
	}

	@Override
	public StreamReadable readFrom(DataInputStream inputstream)
	        throws IOException {
		// The EffectBase fields come first in the stream, so the superclass must read before this
		// class.
		super.readFrom(inputstream);
		this.id = inputstream.readShort();
		this.nameId = inputstream.readInt();
		this.orderId = inputstream.readInt();
		this.briefDescriptionId = inputstream.readInt();
		this.detailedDescriptionId = inputstream.readInt();
		this.price = inputstream.readInt();
		short count = inputstream.readShort();
		compositionParts = new ItemRecipe[count];
		for (int i = 0; i < count; i++) {
			compositionParts[i] = new ItemRecipe();
			compositionParts[i].load(inputstream);
		}
		count = inputstream.readShort();
		decompositionParts = new ItemRecipe[count];
		for (int i = 0; i < count; i++) {
			decompositionParts[i] = new ItemRecipe();
			decompositionParts[i].load(inputstream);
		}
		count = inputstream.readShort();
		// A count of zero or less leaves rawComposeRefs null, and getCanComposeItems then returns
		// null.
		if (count > 0) {
			this.rawComposeRefs = new int[count];
			for (int i = 0; i < count; i++) {
				this.rawComposeRefs[i] = inputstream.readInt();
			}
		}
		return this;

	}

	public ItemData[] getCanComposeItems() {
		if (this.composeItems == null && this.rawComposeRefs != null) {
			GameDataBase gameDataManager = GameApi.getInstance().getGameDataAddin();
			this.composeItems = new ItemData[this.rawComposeRefs.length];
			for (int i = 0; i < this.composeItems.length; i++) {
				// For example, 0x00010005 gives type 1 and index 5, which is entry 5 of the goods
				// table. A high half with its top bit set yields a negative type that matches no
				// case.
				short type = (short) ((this.rawComposeRefs[i] & 0xffff0000) >> 16);
				short index = (short) (this.rawComposeRefs[i] & 0x0000ffff);
				// Types other than 0 and 1 leave that slot null.
				switch (type) {
				case 0:
					this.composeItems[i] = gameDataManager.getEquipment(index);
					break;
				case 1:
					this.composeItems[i] = gameDataManager.getGoods(index);
					break;
				}
			}
			// 该可合成物。列表引用已被处理，释放它
			this.rawComposeRefs = null;
		}
		return this.composeItems;
	}

	// 名称
	public String getName() {
		return GameApi.getInstance().getText(this.nameId);
	}

	// 获取此物品或装备的售价
	public int getPrice() {
		return this.price;
	}

	// 简单描述。
	public String getBriefDescription() {
		return GameApi.getInstance().getText(this.briefDescriptionId);
	}

	// 详细描述。
	public String getDetailedDescription() {
		return GameApi.getInstance().getText(this.detailedDescriptionId);
	}

	public short getId() {
		return this.id;
	}
	
	public int getOrderId() {
		return this.orderId;
	}

	public ItemRecipe[] getCompositionParts() {
		return this.compositionParts;
	}

	public ItemRecipe[] getDecompositionParts() {
		return this.decompositionParts;
	}

	@Override
	public void clear() {
		super.clear();
		// 存在其他引用，只需要置空
		this.composeItems = null;
		this.rawComposeRefs = null;
		// Assumes readFrom has run, since both recipe arrays are only created there.
		for (int i = 0; i < this.compositionParts.length; i++) {
			compositionParts[i].clear();
			this.compositionParts[i] = null;
		}
		for (int i = 0; i < this.decompositionParts.length; i++) {
			decompositionParts[i].clear();
			this.decompositionParts[i] = null;
		}
		this.compositionParts = null;
		this.decompositionParts = null;
	}
}
