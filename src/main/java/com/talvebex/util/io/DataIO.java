/*
 * Writes and reads short and int arrays as an int count followed by the values, where a count of
 * -1 stands for a null array, and packs two shorts into one int and splits them again. A read
 * method only makes sense on data written by the matching write method, in the same order.
 */
package com.talvebex.util.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Length-prefixed arrays (an int count, then the values; -1 for null) and two shorts packed in one int.
 */
public final class DataIO {
	private DataIO() {
	}

	public static int packShorts(short high, short low) {
		// The mask stops a negative low from filling the high half with sign bits: packShorts(1,
		// -1) gives 0x10000 | 0xFFFF = 0x1FFFF, and highShort and lowShort give back 1 and -1.
		return high << 16 | (low & 0xFFFF);
	}

	public static short highShort(int packed) {
		return (short) (packed >> 16);
	}

	public static short lowShort(int packed) {
		return (short) packed;
	}

	public static void writeShorts(short[] values, DataOutputStream out) throws IOException {
		out.writeInt(values != null ? values.length : -1);
		for (short v : values != null ? values : new short[0]) {
			out.writeShort(v);
		}
	}

	public static void writeInts(int[] values, DataOutputStream out) throws IOException {
		out.writeInt(values != null ? values.length : -1);
		for (int v : values != null ? values : new int[0]) {
			out.writeInt(v);
		}
	}

	public static short[] readShorts(DataInputStream in) throws IOException {
		int n = in.readInt();
		// Any negative count reads as null, while a count of 0 reads as an empty array.
		if (n < 0) {
			return null;
		}
		short[] values = new short[n];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readShort();
		}
		return values;
	}

	public static int[] readInts(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		int[] values = new int[n];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readInt();
		}
		return values;
	}
}
