package com.talvebex.matrix.animation;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.util.Notifier;
import com.talvebex.util.Observer;
import com.talvebex.matrix.engine.GameEngine;

public abstract class AnimationBase extends Notifier implements Observer, RefreshListener {

	public abstract void initialize(GameEngine engine);
	
	@Override
	public abstract void dispose();	
	
}
