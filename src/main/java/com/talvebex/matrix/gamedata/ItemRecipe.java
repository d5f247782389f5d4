/*
 * One recipe. load reads a short-counted list of ItemStack materials, each via ItemStack.read,
 * then a money amount, then as many ints as reserveValues holds. clear drops both arrays.
 * reserveValues is only created at construction, so load on a cleared recipe fails.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.lifecycle.RefreshListener;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 物品配方结构体，描述创建或使用某物品时的相关信息。
 * 
 */
public final class ItemRecipe implements RefreshListener, ResettableSaveable {

	// 合/分解/强化消耗素材组
	private ItemStack[] partsElements;

	private int money;
	/**
	 * The fixed length of 3 decides how many reserve ints load reads.
	 */
	private int[] reserveValues = new int[3];

	@Override
	public final void load(DataInputStream stream) throws IOException {
		// A negative count makes the array allocation throw.
		short count = stream.readShort();
		this.partsElements = new ItemStack[count];
		for (int i = 0; i < count; i++) {
			this.partsElements[i] = new ItemStack();
			this.partsElements[i].read(stream);
		}
		this.money = stream.readInt();
		for (int i = 0; i < this.reserveValues.length; i++) {
			reserveValues[i] = stream.readInt();
		}
	}

	public final int getMoney() {
		return this.money;
	}

	public final int[] getReserveValues() {
		return this.reserveValues;
	}

	/**
	 * 生成原料组
	 * 
	 * @return
	 */
	public final ItemStack[] getPartsElements() {
		return this.partsElements;
	}

	@Override
	public final void clear() {
		int i = 0;
		for (i = 0; i < this.partsElements.length; i++) {
			this.partsElements[i] = null;
		}
		this.partsElements = null;
		this.reserveValues = null;
	}
}
