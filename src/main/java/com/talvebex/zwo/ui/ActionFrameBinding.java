/*
 * Event object holding a Glyph, two Frame references and a short flag behind plain accessors.
 * `matches` tests a Frame and index pair against the stored action and flag.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.Glyph;

public final class ActionFrameBinding extends UiEvent {
    private Glyph frame;
    private Frame action;
    private Frame frameFlagCheckedAction;
    private short frameFlag;

    /**
     * The Frame is compared by reference, so an equal but distinct Frame fails; the reference and
     * the short flag must both agree.
     */
    public final boolean matches(Frame frame, short index) {
        return action == frame && this.frameFlag == index;
    }

    public final Frame getAction() {
        return action;
    }

    public final void setAction(Frame action) {
        this.action = action;
    }

    public final Glyph getFrame() {
        return frame;
    }

    public final void setFrame(Glyph frame) {
        this.frame = frame;
    }

    public final Frame getFrameFlagCheckedAction() {
        return frameFlagCheckedAction;
    }

    public final void setFrameFlagCheckedAction(Frame frameFlagCheckedAction) {
        this.frameFlagCheckedAction = frameFlagCheckedAction;
    }

    public final short getFrameFlag() {
        return frameFlag;
    }

    public final void setFrameFlag(short frameFlag) {
        this.frameFlag = frameFlag;
    }
}
