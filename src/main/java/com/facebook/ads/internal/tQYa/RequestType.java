/*
 * Integer constants that tag response kinds; values() returns a copy, so callers cannot change the
 * shared array.
 */
package com.facebook.ads.internal.tQYa;

final class RequestType {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int AD = 3;
    private static final int[] VALUES = new int[]{SUCCESS, ERROR, AD};

    public static int[] values() {
        return (int[]) VALUES.clone();
    }

    protected RequestType() {
    }
}
