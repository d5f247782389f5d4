package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * CellValueCondition — compares an actor cell value against a constant.
 *
 * Parameter block layout (6 bytes):
 *   [0..1]  itemId    - condition item id
 *   [2]     column    - cell index passed to getCell
 *   [3]     threshold - relation operator
 *   [4..5]  expected  - constant to compare against
 */
public class CellValueCondition extends ItemCondition {
	private byte column;
	private byte threshold; /* relation operator */
	private short expected;

	public CellValueCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.itemId = input.readShort();
		this.column = input.readByte();
		this.threshold = input.readByte();
		this.expected = input.readShort();
	}

	protected final boolean test(final GameActor gameActor) {
		final int actualCell = gameActor.getStat(0, this.column);
		return Compare.compare(actualCell, this.threshold, this.expected);
	}

	public String toString() {
		return super.toString();
	}

}
