package com.talvebex.matrix.util;

/**
 * Byte conversions.
 */
public final class ByteUtil {
	private ByteUtil() {
	}

	/** The byte read as 0 to 255. */
	public static int toUnsigned(byte value) {
		return value & 0xFF;
	}
}
