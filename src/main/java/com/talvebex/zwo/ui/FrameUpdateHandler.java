/*
 * Paint callback that ignores its target and paints the stored control through
 * `UiControl.paintControl` with the PaintContext.
 */
package com.talvebex.zwo.ui;

final class FrameUpdateHandler extends PaintHandler {

    final UiControl control;

    FrameUpdateHandler(UiControl control) {
        this.control = control;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        UiControl.paintControl(control, event);
    }
}
