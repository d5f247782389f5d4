/*
 * Computes MD5 digests of strings or byte arrays and renders them as uppercase hex, two characters
 * per byte. All calls share one MessageDigest created in the static initializer. If MD5 is
 * unavailable there, the exception is printed and digest stays null.
 */
package com.talvebex.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
	
	private static final char[] HEX_DIGITS = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

	private static MessageDigest digest;
    static {
        digest = null;
        try {
            digest =  MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
    }

	/**
	 * Creates an MD5 hash for the given string.
	 * @return string containing MD5 hash
	 */
	public final static String hash(final String string)
    {
        // getBytes uses the platform default charset, so the same text can produce different
        // bytes, and different hashes, on different platforms.
        return hash(string.getBytes());
    }

	public final static String hash(final byte[] bytes)
    {
        digest.update(bytes);
        // digest() also resets the shared instance, so the next hash starts from an empty state.
        byte[] messageDigest = digest.digest();
        return toHex(messageDigest,messageDigest.length);
    }

	private final static String toHex(byte[] buffer, int length) {
		StringBuffer hexString = new StringBuffer(2 * length);
		final int end = 0 + length;
		for (int i = 0; i < end; i++)
			appendHexByte(buffer[i], hexString);
		return hexString.toString();
	}

	private static final void appendHexByte(byte b, StringBuffer hexString) {
		// Masking avoids sign extension: byte -1 (0xFF) gives 'F' and 'F', and 0x3C gives '3' and
		// 'C'.
		char high = HEX_DIGITS[((b & 0xF0) >> 4)];
		char low =  HEX_DIGITS[b & 0x0F];
		hexString.append(high);
		hexString.append(low);
	}
	
}
