package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.flags.GameFlags;
import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * FlagCondition — checks a flag through GameFlags.matches.
 *
 * Parameter block layout (3 bytes):
 *   [0] firstByte  - second argument of GameFlags.matches
 *   [1] secondByte - first argument of GameFlags.matches
 *   [2] enabled    - third argument of GameFlags.matches
 */
public class FlagCondition extends ConditionItem {
	private byte firstByte;
	private byte secondByte;
	private boolean enabled;

	public FlagCondition() {
	}

	public final void read(final DataInputStream input) throws IOException {
		this.firstByte = input.readByte();
		this.secondByte = input.readByte();
		this.enabled = input.readBoolean();
	}

	public final boolean check(final GameActor actor) {
		return GameFlags.matches(this.secondByte, this.firstByte, this.enabled);
	}

	public final void reset(final GameActor actor) {
		super.reset(actor);
	}

	public String toString() {
		return super.toString();
	}
}
