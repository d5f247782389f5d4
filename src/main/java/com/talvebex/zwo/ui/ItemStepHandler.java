/*
 * Paint callback that moves a control one `slides` waypoint per paint. When `stepIndex` equals
 * `expected`, it places the control at `value` and `flag`, posts `UiEvent.EVENT`, stores any
 * handler under `STEP_KEY` and calls `completeStep`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.geom.Waypoint;

final class ItemStepHandler extends PaintHandler {
    final UiControl control;
    final int expected;
    final int value;
    final int flag;
    final ActionHandler handler;

    ItemStepHandler(UiControl control, int expected, int value, int flag, ActionHandler handler) {
        this.control = control;
        this.expected = expected;
        this.value = value;
        this.flag = flag;
        this.handler = handler;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        if (control.stepIndex == expected) {
            control.setX(this.value);
            control.setY(this.flag);
            control.postEvent(UiEvent.EVENT);

            if (handler != null) {
                control.getDispatcher().put(UiControl.STEP_KEY, handler);
            }

            UiControl.completeStep(control);
        } else {
            // Move to the next waypoint of the slide path
            Waypoint point = control.slides[control.stepIndex];
            control.setX(point.getX());
            control.setY(point.getY());
            ++control.stepIndex;
        }
    }
}
