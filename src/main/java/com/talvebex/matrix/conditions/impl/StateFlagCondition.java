package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * StateFlagCondition — tests the actor's flag bits against two selectors.
 *
 * Parameter block layout (4 bytes):
 *   [0..1]  itemId    - condition item id
 *   [2]     wanted    - expected boolean result
 *   [3]     flag byte - two selectors encoded as tens*10 + ones:
 *                       the ones digit selects the primary bit test,
 *                       the tens digit selects the secondary bit test
 */
public class StateFlagCondition extends ItemCondition {
	private boolean wanted;   /* expected truth value */
	private byte   tensFlag;  /* primary selector: ones digit of the flag byte */
	private byte   onesFlag;  /* secondary selector: tens digit of the flag byte */

	public StateFlagCondition() {
	}

	protected final boolean test(final GameActor gameActor) {
		final int bits = gameActor.getFlags();
		boolean primaryMatch;
		switch (this.tensFlag) {
		case 2:
			primaryMatch = (bits & 4) != 0;
			break;
		case 1:
			primaryMatch = (bits & 2) != 0;
			break;
		case 0:
			primaryMatch = (bits & 1) == 0;
			break;
		default:
			primaryMatch = false;
		}

		boolean secondaryMatch;
		switch (this.onesFlag) {
		case 0:
			secondaryMatch = true;
			break;
		case 1:
			secondaryMatch = (bits & 16) != 0 || (bits & 64) != 0;
			break;
		case 2:
			secondaryMatch = (bits & 32) != 0 || (bits & 128) != 0;
			break;
		case 3:
			secondaryMatch = (bits & 32) != 0;
			break;
		case 4:
			secondaryMatch = (bits & 128) != 0;
			break;
		case 5:
			secondaryMatch = (bits & 16) != 0;
			break;
		case 6:
			secondaryMatch = (bits & 64) != 0;
			break;
		default:
			secondaryMatch = false;
		}

		return this.wanted == (primaryMatch && secondaryMatch);
	}

	public final void read(final DataInputStream input) throws IOException {
		this.itemId = input.readShort();
		this.wanted = input.readBoolean();
		final byte flagByte = input.readByte();
		this.onesFlag = (byte) (flagByte / 10);
		this.tensFlag = (byte) (flagByte - this.onesFlag * 10);
	}

	public String toString() {
		return super.toString();
	}

}
