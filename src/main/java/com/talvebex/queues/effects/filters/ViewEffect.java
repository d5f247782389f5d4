package com.talvebex.queues.effects.filters;

/**
 * A view of the screen drawn tinted, faded, turned, scaled and moved, in the effect chain that
 * exists only where ScreenRecorder.isSupported().
 */
public final class ViewEffect {
	public void setEnabled(boolean enabled) {
	}

	public void setAlpha(float alpha) {
	}

	public void setColor(int red, int green, int blue) {
	}

	public void setRotation(float rotation) {
	}

	public void setScale(float scale) {
	}

	public void setDepth(float depth) {
	}

	public void setPosition(float x, float y) {
	}
}
