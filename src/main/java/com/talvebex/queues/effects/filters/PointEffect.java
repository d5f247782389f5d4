package com.talvebex.queues.effects.filters;

/**
 * An effect of the chain centred on one point of the screen; the chain exists only where
 * ScreenRecorder.isSupported().
 */
public final class PointEffect {
	public void setEnabled(boolean enabled) {
	}

	public void setX(float x) {
	}

	public void setY(float y) {
	}
}
