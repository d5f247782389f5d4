package com.talvebex.matrix.game.player.equipment;

/**
 * Receives a single int. Each implementation decides what it means, for example progress in
 * ProgressListener.
 */
public interface ValueListener {

	/**
	 * @param value 传入的数值。
	 */
	void onValue(int value);
}
