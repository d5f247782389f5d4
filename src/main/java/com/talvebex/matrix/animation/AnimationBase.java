package com.talvebex.matrix.animation;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.util.Notifier;
import com.talvebex.util.Observer;
import com.talvebex.matrix.engine.GameEngine;

public abstract class AnimationBase extends Notifier implements Observer, RefreshListener {

	public abstract void initialize(GameEngine engine);

	/**
	 * Announces o to every observer (their onNotify).
	 */
	protected final void register(Object o) {
		notifyObservers(o);
	}

	/**
	 * Makes o an observer of this add-in.
	 */
	public final void initialize(AnimationBase o) {
		addObserver(o);
	}

	@Override
	public void update(Object o) {
		onNotify(o);
	}

	/**
	 * Receives what an observed add-in announces; ignored unless overridden.
	 */
	public void onNotify(Object o) {
	}
	
	@Override
	public abstract void dispose();	
	
}
