package com.talvebex.queues.effects.filters;

/**
 * A view of the screen drawn tinted, faded, turned, scaled and moved, in the effect chain that
 * exists only where ScreenRecorder.isSupported().
 */
public final class ViewEffect {
	private boolean enabled;
	private float alpha = 1f, rotation, scale = 1f, depth, x, y;
	private int red, green, blue;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setDepth(float depth) {
		this.depth = depth;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
