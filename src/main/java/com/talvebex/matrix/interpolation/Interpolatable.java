/*
 * Declares a target whose int value an interpolation sets step by step, which can be bound to a
 * game actor and reset.
 */
package com.talvebex.matrix.interpolation;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.game.player.equipment.GameActor;

public abstract class Interpolatable implements RefreshListener {

	public abstract void setValue(int value);

	public abstract void bindSource(int to, GameActor actor);
	
	public abstract void reset();

}
