package com.talvebex.common.operators;

/**
 * Operator codes read from script data. Relations: 0 ==, 1 !=, 2 &lt;, 3 &lt;=, 4 &gt;, 5 &gt;=.
 * Arithmetic: 0 +, 1 -, 2 *, 3 /, 4 %.
 */
public final class Compare {

	private Compare() {
	}

	/**
	 * Relation of a and b under op; an unknown code is false.
	 */
	public static boolean compare(int a, byte op, int b) {
		switch (op) {
			case 0: return a == b;
			case 1: return a != b;
			case 2: return a < b;
			case 3: return a <= b;
			case 4: return a > b;
			case 5: return a >= b;
			default: return false;
		}
	}

	/**
	 * Result of a op b; an unknown code gives a.
	 */
	public static int calc(int a, byte op, int b) {
		switch (op) {
			case 0: return a + b;
			case 1: return a - b;
			case 2: return a * b;
			case 3: return a / b;
			case 4: return a % b;
			default: return a;
		}
	}

	/**
	 * True when any bit of mask is set in value.
	 */
	public static boolean testMask(int value, short mask) {
		return (value & mask) != 0;
	}

	/**
	 * True when the point (x, y) lies inside the rectangle at (rx, ry) of size rw by rh.
	 */
	public static boolean compareRect(int x, int y, int rx, int ry, int rw, int rh) {
		return x >= rx && y >= ry && x < rx + rw && y < ry + rh;
	}
}
