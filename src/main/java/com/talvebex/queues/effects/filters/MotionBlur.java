package com.talvebex.queues.effects.filters;

/**
 * Blurs along the motion with the given speed.
 */
public final class MotionBlur {
	private float speed;

	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
