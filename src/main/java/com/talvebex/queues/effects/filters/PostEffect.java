package com.talvebex.queues.effects.filters;

import com.talvebex.queues.effects.params.EffectParams;
import com.talvebex.queues.effects.params.EffectType;

/**
 * A screen post effect of one type with the parameter groups named by its flags.
 */
public final class PostEffect {
	private final int width, height;
	private final EffectType type;
	private final int flags;
	private final EffectParams params = new EffectParams();
	private float time;

	public PostEffect(int width, int height, EffectType type, int flags) {
		this.width = width;
		this.height = height;
		this.type = type;
		this.flags = flags;
	}

	public EffectParams getParams() {
		return params;
	}

	/** Advances the effect's time by delta seconds. */
	public void update(float delta) {
		time += delta;
	}
}
