package com.talvebex.core.math;

import java.util.Random;

/**
 * Long splitting, random numbers and plane geometry (angles in degrees, y pointing down).
 */
public final class MathUtil {
	private static final Random random = new Random();

	private MathUtil() {
	}

	/** The low 32 bits. */
	public static int low(long value) {
		return (int) value;
	}

	/** The high 32 bits. */
	public static int high(long value) {
		return (int) (value >>> 32);
	}

	/** The long whose high 32 bits are high and low 32 bits are low. */
	public static long combine(int high, int low) {
		return ((long) high << 32) | (low & 0xFFFFFFFFL);
	}

	/** A random int from 0 to n - 1. */
	public static int randomInt(int n) {
		return random.nextInt(n);
	}

	/** A random int from min to max, both included. */
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** The angle of (dx, dy) in degrees, 0 to 359, 0 along +x. */
	public static int direction(int dx, int dy) {
		int angle = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)));
		return (angle + 360) % 360;
	}

	/** The length of (dx, dy), rounded down. */
	public static int distance(int dx, int dy) {
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	/** The x part of a move of length speed at the angle. */
	public static int deltaX(short speed, int angle) {
		return (int) Math.round(speed * Math.cos(Math.toRadians(angle)));
	}

	/** The y part of a move of length speed at the angle. */
	public static int deltaY(short speed, int angle) {
		return (int) Math.round(speed * Math.sin(Math.toRadians(angle)));
	}
}
