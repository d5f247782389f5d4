/*
 * FrameBuffer over an AnimationSet that adds an index, a short value, an active flag and an
 * ActionHandler, set together by `configure`. `currentIndex` is a working copy of `index` that
 * paint code counts down and that `setValue` and `configure` restore.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.FrameBuffer;

public final class ActionState extends FrameBuffer {
    private ActionHandler handler;
    private short value;
    /**
     * Stays -1 until `configure` runs; ScaledPaintHandler picks its drawing branch from it.
     */
    private int index = -1;
    public int currentIndex = -1;
    private boolean active = false;

    public ActionState(AnimationSet frameSource) {
        super(frameSource);
    }

    public final void setValue(short value) {
        this.value = value;
        // Storing a value rewinds the countdown to the configured index.
        this.currentIndex = this.index;
    }

    public final short getValue() {
        return value;
    }

    public final void configure(int index, boolean active, ActionHandler handler) {
        this.index = index;
        this.currentIndex = index;
        this.handler = handler;
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    public final ActionHandler getHandler() {
        return handler;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final void reset() {
        super.reset();
        // Only the handler is dropped after the base reset; index, value and the active flag keep
        // their values.
        this.handler = null;
    }
}
