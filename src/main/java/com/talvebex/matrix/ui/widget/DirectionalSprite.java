/*
 * UI event that carries a single direction byte, read and written through its accessors.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.UiEvent;

public final class DirectionalSprite extends UiEvent {

    private byte direction;

    public final byte getDirection() {
        return direction;
    }

    public final void setDirection(byte direction) {
        this.direction = direction;
    }
}
