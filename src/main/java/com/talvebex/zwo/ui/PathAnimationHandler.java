/*
 * Paint callback that moves a control along a Track one point per paint, offsetting each scaled
 * point from the control's left and top. Past the last point it sets Y to `endY`, calls
 * `finishPath` and queues a DeferredRefresh.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.animation.data.Track;
import com.talvebex.matrix.ui.widget.UiManager;

final class PathAnimationHandler extends PaintHandler {

    final UiControl control;
    final Track frames;
    final ActionHandler handler;

    PathAnimationHandler(UiControl control, Track frames, ActionHandler handler) {
        this.control = control;
        this.frames = frames;
        this.handler = handler;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        short[] xPoints = frames.getXs();
        short[] yPoints = frames.getYs();
        // Incrementing before the read means each paint uses the point one past the incoming
        // `stepIndex`.
        ++control.stepIndex;
        if (control.stepIndex >= xPoints.length) {
            // Path finished: settle at the end position and notify asynchronously
            control.setY(
                control.endY
            );
            UiControl.finishPath(control);
            UiManager.getInstance().invokeLater(
                new DeferredRefresh(this)
            );
        } else {
            float startX = control.getLeft();
            // With left 10, `xs[i]` 20 and `scaleX` 1.5, x = (int)(10 + 30) = 40.
            int x = (int) (startX + xPoints[control.stepIndex] * control.scaleX);
            float startY = control.getTop();
            int y = (int) (startY + yPoints[control.stepIndex] * control.scaleY);
            control.setX(x);
            control.setY(y);
        }
    }
}
