package com.talvebex.queues.effects.filters;

/**
 * Blurs along the motion with the given speed.
 */
public final class MotionBlur {
	public void setSpeed(float speed) {
	}
}
