package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class ItemValueCondition extends ItemCondition {
	/** Custom-data slot index to read from actor.customData. */
	private short index;

	/** Relation operator selector passed to Compare. */
	private byte kind;

	/** Value the actor's custom data is compared against. */
	private int expected;

	public ItemValueCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.itemId = input.readShort();
		this.index = input.readShort();
		this.kind = input.readByte();
		this.expected = input.readInt();
	}

	protected final boolean test(final GameActor actor) {
		return Compare.compare(actor.customData[this.index], this.kind, this.expected);
	}

	public String toString() {
		return super.toString();
	}

}
