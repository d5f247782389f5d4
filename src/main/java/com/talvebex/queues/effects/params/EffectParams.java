package com.talvebex.queues.effects.params;

/**
 * Strengths of a post effect's parts.
 */
public final class EffectParams {
	private float contrast, vibrance, scanlines, tint;

	public void setContrast(float value) {
		contrast = value;
	}

	public void setVibrance(float value) {
		vibrance = value;
	}

	public void setScanlines(float value) {
		scanlines = value;
	}

	public void setTint(float value) {
		tint = value;
	}
}
