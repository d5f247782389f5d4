/*
 * Holds a fixed pair of integer coordinates, set once in the constructor and read through getX and
 * getY.
 */
package com.talvebex.client.event.geom;

/**
 * One point of a linear move.
 */
public final class Waypoint {
    private final int x;
    private final int y;

    public Waypoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }
}
