package com.talvebex.queues.effects.params;

/**
 * Strengths of a post effect's parts.
 */
public final class EffectParams {
	public void setContrast(float value) {
	}

	public void setVibrance(float value) {
	}

	public void setScanlines(float value) {
	}

	public void setTint(float value) {
	}
}
