/*
 * A refresh listener that can scale a value against a maximum.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.lifecycle.RefreshListener;

public interface ValueScalable extends RefreshListener {
	public abstract int scale(int max);
}
