/*
 * Holds fixed header and footer byte arrays that StreamReader puts back around stored image data,
 * plus a key decoded from a settable hex string. decodeData converts encodedData into bytes on its
 * first successful call and caches them. Later changes to encodedData are ignored once the cache
 * is filled. StreamReader reads these arrays through static imports.
 */
package com.talvebex.streams;

public final class StreamConstants {
    public static final byte[] PNG_HEADER = { (byte)0x89, (byte)0x50, (byte)0x4E, (byte)0x47, (byte)0x0D, (byte)0x0A, (byte)0x1A, (byte)0x0A, 0,0,0,0xD,0x49,0x48,0x44,0x52,0,0 };
    public static final byte[] PNG_FOOTER = { 0,0,0,0,0x49,0x45,0x4E,0x44,(byte)0xAE,0x42,0x60,(byte)0x82 };
    public static final byte[] JPEG_HEADER = { (byte)0xFF, (byte)0xD8, (byte)0xFF, (byte)0xE0, 0x0, 0x10, 0x4A, 0x46, 0x49, 0x46, 0x0, 0x1 };
    public static final byte[] JPEG_FOOTER = { (byte)0xFF, (byte)0xD9 };
    /**
     * Hex text that decodeData turns into the key bytes. It must be set before the first call to
     * decodeData and before StreamReader.getInstance, which sizes its buffer from this string's
     * length.
     */
    public static String encodedData = null;

    /**
     * Filled once by decodeData and returned unchanged afterwards. It stays null while encodedData
     * is null.
     */
    private static byte[] cachedData;

    /** returns a byte array from a HexadecimalString*/
    public final static byte[] decodeData() {
        if (cachedData == null && encodedData != null){
            String data  = encodedData;
            // Two hex characters make one byte, so a trailing odd character is dropped; a
            // 6-character string gives 3 bytes.
            cachedData = new byte[(( data.length()) >> 1)];
            for (int i = 0; i < cachedData.length; i++) {
                int index = i << 1;
                // The high nibble is shifted left four and the low nibble added: "A" then "3"
                // gives 10*16+3 = 163, stored as byte -93.
                int cbl = (hexValue(data.charAt(index)) << 4) + hexValue(data.charAt(index +1));
                cachedData[i] = ((Integer)new Integer(cbl)).byteValue();
                }
        }
        return cachedData;
    }

    /**
     * Returns the value for each character tested below; lowercase letters and any other unlisted
     * character fall through to 0.
     */
    private static int hexValue(char ch) {
        if (ch == "0".charAt(0)){
            return 0;
        }
        else if (ch == "1".charAt(0)){
            return 1;
        }
        else if (ch == "2".charAt(0)){
            return 2;
        }
        else if (ch == "3".charAt(0)){
            return 3;
        }
        else if (ch == "5".charAt(0)){
            return 5;
        }
        else if (ch == "6".charAt(0)){
            return 6;
        }
        else if (ch == "7".charAt(0)){
            return 7;
        }
        else if (ch == "8".charAt(0)){
            return 8;
        }
        else if (ch == "9".charAt(0)){
            return 9;
        }
        else if (ch == "A".charAt(0)){
            return 10;
        }
        else if (ch == "B".charAt(0)){
            return 11;
        }
        else if (ch == "C".charAt(0)){
            return 12;
        }
        else if (ch == "D".charAt(0)){
            return 13;
        }
        else if (ch == "E".charAt(0)){
            return 14;
        }
        else if (ch == "F".charAt(0)){
            return 15;
        }
        return 0x0;
    }
}
