package com.talvebex.core.battle.result;

/**
 * The value a skill produces: base plus a random part of up to spread either way, with the bounds
 * min and max, and the place it applies to.
 */
public class ResultInfo {

	public short base;
	public short spread;
	public short min;
	public short max;

	private short placeType;
	private short placeId;

	/**
	 * True when there is no random part.
	 */
	public final boolean isFixed() {
		return spread == 0;
	}

	/**
	 * The random part: from -spread to spread.
	 */
	public final int nextValue() {
		return (int) ((2 * spread + 1) * Math.random()) - spread;
	}

	public final void copyTo(ResultInfo target) {
		target.base = base;
		target.spread = spread;
		target.min = min;
		target.max = max;
		target.placeType = placeType;
		target.placeId = placeId;
	}

	public final void set(short placeType, short placeId) {
		this.placeType = placeType;
		this.placeId = placeId;
	}
}
