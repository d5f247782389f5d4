/*
 * Lookup table indexed by a RequestType constant minus one: AD maps to 1, ERROR maps to 2, and
 * SUCCESS stays 0.
 */
package com.facebook.ads.internal.tQYa;

final class RequestTypeMap {
    static final int[] SWITCH_MAP = new int[RequestType.values().length];

    static {
        try {
            SWITCH_MAP[RequestType.AD - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[RequestType.ERROR - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    RequestTypeMap() {
    }
}
