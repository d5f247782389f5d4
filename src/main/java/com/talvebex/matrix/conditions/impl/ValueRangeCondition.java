package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * ValueRangeCondition — compares an actor stat value against a constant.
 *
 * Parameter block layout (8 bytes):
 *   [0..1]  itemId    - condition item id
 *   [2]     itemIndex - stat index passed to getIntStat
 *   [3]     rangeMin  - relation operator
 *   [4..7]  value     - value to compare against
 */
public class ValueRangeCondition extends ItemCondition {
	private byte itemIndex;
	private byte rangeMin;
	private int value;

	public ValueRangeCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.itemId = input.readShort();
		this.itemIndex = input.readByte();
		this.rangeMin = input.readByte();
		this.value = input.readInt();
	}

	protected final boolean test(final GameActor gameActor) {
		return Compare.compare(gameActor.getProperty(this.itemIndex), this.rangeMin, this.value);
	}

	public String toString() {
		return super.toString();
	}

}
