package com.talvebex.queues.effects.filters;

import com.talvebex.queues.effects.params.EffectParams;
import com.talvebex.queues.effects.params.EffectType;

/**
 * A screen post effect of one type with the parameter groups named by its flags.
 */
public final class PostEffect {
	private final EffectParams params = new EffectParams();

	public PostEffect(int width, int height, EffectType type, int flags) {
	}

	public EffectParams getParams() {
		return params;
	}

	/** Advances the effect's time by delta seconds. */
	public void update(float delta) {
	}
}
