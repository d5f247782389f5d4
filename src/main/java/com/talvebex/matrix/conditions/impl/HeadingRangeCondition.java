/*
 * Compares the engine's current heading in degrees with a range read as two shorts and returns
 * whether the in-range result equals the stored expected flag; the actor argument is not
 * consulted. release clears the bounds array, so read and check must come before it.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

public class HeadingRangeCondition extends ConditionItem {

	/** Inclusive start / exclusive end heading angles in degrees. */
	private short[] bounds = new short[2];

	/** Expected result of the range test. */
	private boolean inside;

	public HeadingRangeCondition() {
	}

	public final void reset(final GameActor actor) {
		super.reset(actor);
	}

	public final void read(final DataInputStream input) throws IOException {
		for (int i = 0; i < this.bounds.length; ++i) {
			this.bounds[i] = input.readShort();
		}

		this.inside = input.readBoolean();
	}

	public final boolean check(final GameActor actor) {
		boolean result = true;
		final short angle = GameApi.getInstance().getAngleInDegrees();
		if (this.bounds[0] < this.bounds[1]) {
			// Start below end is a half-open range: bounds 90 and 180 accept 90 through 179.
			if (this.inside != (angle >= this.bounds[0] && angle < this.bounds[1])) {
				result = false;
			}
		}
		else if (this.bounds[0] > this.bounds[1]) {
			// wrap-around range
			if (this.inside != (angle >= this.bounds[0] && angle < 360 || angle >= 0 && angle < this.bounds[1])) {
				// Start above end wraps past 360: bounds 300 and 30 accept 350 and 10 but not 100.
				result = false;
			}
		}
		else {
			// single-value range
			if (this.inside != (angle == this.bounds[0])) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Releases the bounds array.
	 */
	public final void release() {
		super.release();
		this.bounds = null;
	}

	public String toString() {
		return super.toString();
	}

}
