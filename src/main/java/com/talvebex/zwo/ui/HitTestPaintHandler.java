/*
 * Paint callback that scales a stored position and percentage size by the control's scale and asks
 * the ShapeRenderer for a Frame. Any non-null Frame is applied to the control with the stored
 * ActionState.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.ui.animation.Frame;

final class HitTestPaintHandler extends PaintHandler {

    final UiControl control;
    final int x;
    final int y;
    final int percentX;
    final int percentY;
    final ShapeRenderer shape;
    final ActionState state;

    HitTestPaintHandler(UiControl control, int x, int y, int percentX, int percentY, ShapeRenderer shape, ActionState state) {
        this.control = control;
        this.x = x;
        this.y = y;
        this.percentX = percentX;
        this.percentY = percentY;
        this.shape = shape;
        this.state = state;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        int renderX = this.x;
        int renderY = this.y;
        // `percentX` 50 at `scaleX` 2 gives a width of 50*2/100 = 1.0.
        float renderWidth = (this.percentX * control.scaleX) / 100f;
        float renderHeight = (this.percentY * control.scaleY) / 100f;

        // Position scales when either axis differs from 1.
        if (control.scaleX != 1f || control.scaleY != 1f) {
            // Each coordinate uses its own axis scale and the cast truncates: y 9 at `scaleY` 0.5
            // becomes 4.
            renderX = (int) (renderX * control.scaleX);
            renderY = (int) (renderY * control.scaleY);
        }

        Frame action = shape.createAction(event.getGraphics(), state, renderX, renderY, renderWidth, renderHeight);
        if (action != null) {
            control.applyAction(state, action);
        }
    }
}
