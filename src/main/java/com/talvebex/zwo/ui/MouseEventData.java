package com.talvebex.zwo.ui;

/**
 * Mutable mouse state: position, a type code and a movement delta. -1 in `x`, `y` and `mouseType`
 * means not set; `setMove` stores type 2 with the delta and `markClicked` sets type 1.
 */
public class MouseEventData {

    private int deltaY;
    private int deltaX;
    private int x = -1;
    private int y = -1;
    private int mouseType = -1;

    /**
     * Leaves `mouseType` and the deltas untouched, so a reused instance keeps its previous type.
     */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setPositionAndType(int x, int y, int mouseType) {
        this.x = x;
        this.y = y;
        this.mouseType = mouseType;
    }

    public final void setMove(int x, int y, int deltaX, int deltaY) {
        this.setPositionAndType(x, y, 2);
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getMouseType() {
        return mouseType;
    }

    public final void markClicked() {
        mouseType = 1;
    }
}
