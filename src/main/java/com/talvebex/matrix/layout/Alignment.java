package com.talvebex.matrix.layout;

/**
 * Alignment of a control along one axis: near (left or top), centre, far (right or bottom).
 */
public enum Alignment {
    NEAR, CENTER, FAR;

    /** 0 near, 1 centre, 2 far; any other value is near. */
    public static Alignment fromValue(byte value) {
        switch (value) {
            case 1:
                return CENTER;
            case 2:
                return FAR;
            default:
                return NEAR;
        }
    }
}
