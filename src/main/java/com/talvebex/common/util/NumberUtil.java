package com.talvebex.common.util;

/**
 * Number tests on text.
 */
public final class NumberUtil {
	private NumberUtil() {
	}

	/** Whether the text is a decimal int, with an optional sign. */
	public static boolean isInteger(String text) {
		if (text == null) {
			return false;
		}
		try {
			Integer.parseInt(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
