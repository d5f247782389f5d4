package com.talvebex.queues.effects.filters;

/**
 * An effect of the chain centred on one point of the screen; the chain exists only where
 * ScreenRecorder.isSupported().
 */
public final class PointEffect {
	private boolean enabled;
	private float x, y;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
