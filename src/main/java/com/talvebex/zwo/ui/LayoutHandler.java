/*
 * Paint callback that lays out its target, cast to UiControl, with the PaintContext, then runs the
 * target's `layoutCallback` if set.
 */
package com.talvebex.zwo.ui;

final class LayoutHandler extends PaintHandler {

    final UiControl control;

    LayoutHandler(UiControl control) {
        this.control = control;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        UiControl node = (UiControl) target;
        node.layout(event);
        if (node.layoutCallback != null) {
            node.layoutCallback.run();
        }
    }
}
