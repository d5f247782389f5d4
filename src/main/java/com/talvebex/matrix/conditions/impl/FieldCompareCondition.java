package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * FieldCompareCondition — tests a constant or actor variable against a bit
 * mask.
 *
 * Parameter block layout (10 bytes):
 *   [0]     useVariable  - boolean: if true, the value is an actor variable,
 *                          not a constant
 *   [1..2]  itemId       - condition item id
 *   [3..4]  variableSlot - variable slot index (used when useVariable=true)
 *   [5..6]  constant     - constant value (used when useVariable=false)
 *   [7..8]  maskBits     - mask passed to Compare.testMask
 *   [9]     expected     - expected result of the mask test
 */
public class FieldCompareCondition extends ItemCondition {
	private boolean expected; /* expected result of the mask test */
	private short variableSlot; /* variable index when useVariable=true */
	private short constant; /* constant value when useVariable=false */
	private short maskBits; /* mask passed to Compare.testMask */
	private boolean useVariable;

	public FieldCompareCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.useVariable = input.readBoolean();
		this.itemId = input.readShort();
		this.variableSlot = input.readShort();
		this.constant = input.readShort();
		this.maskBits = input.readShort();
		this.expected = input.readBoolean();
	}

	protected final boolean test(final GameActor gameActor) {
		final boolean masked = Compare.testMask(this.useVariable ? gameActor.customData[this.variableSlot] : this.constant, this.maskBits);
		return this.expected == masked;
	}

	public String toString() {
		return super.toString();
	}

}
