package com.talvebex.queues.effects.params;

/**
 * Parts a post effect can apply, one bit each.
 */
public enum EffectFlags {
	TweakContrast(1), PhosphorVibrance(2), Scanlines(4), Tint(8);

	public final int flag;

	EffectFlags(int flag) {
		this.flag = flag;
	}
}
