package com.talvebex.core.math;

import java.util.Random;

/**
 * Long splitting and random numbers for the script.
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
}
