package com.talvebex.queues.effects.params;

/**
 * The kind of post effect.
 */
public enum EffectType {
	ChromaticAberrations
}
