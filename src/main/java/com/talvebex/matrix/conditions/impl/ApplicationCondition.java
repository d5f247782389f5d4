/*
 * Reads a two-byte block, a relation operator then a value, and on check compares
 * Application.getCurrent() with that value through Compare.compare; the actor passed to check
 * plays no part in the result.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.queues.entry.Application;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * ApplicationCondition — compares {@code Application.getCurrent()} against an
 * expected value.
 *
 * Parameter block layout (2 bytes):
 *   [0] firstValue  - relation operator
 *   [1] secondValue - value to compare against
 */
public class ApplicationCondition extends ConditionItem {
	private byte firstValue; /* relation operator */
	private byte secondValue;

	public ApplicationCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		// The operator byte comes first in the stream, so this order must match the block layout
		// or the two roles swap.
		this.firstValue = input.readByte();
		this.secondValue = input.readByte();
	}

	public final boolean check(final GameActor actor) {
		GameApi.getInstance();
		return Compare.compare(Application.getCurrent(), this.firstValue, this.secondValue);
	}

	public final void reset(final GameActor actor) {
		super.reset(actor);
	}

	public String toString() {
		return super.toString();
	}

}
