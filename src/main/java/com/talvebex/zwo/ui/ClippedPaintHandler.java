/*
 * Paint callback that scales a stored position and size by the control's `scaleX` and `scaleY`. It
 * asks the SpriteFactory for a Frame at that spot and applies any non-null Frame to the control
 * with the stored ActionState.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.game.player.equipment.SpriteFactory;

final class ClippedPaintHandler extends PaintHandler {

    final UiControl control;
    final int x;
    final int y;
    final int width;
    final int height;
    final SpriteFactory shape;
    final ActionState state;
    final boolean flag;

    ClippedPaintHandler(UiControl control, int x, int y, int width, int height, SpriteFactory shape, ActionState state, boolean flag) {
        this.control = control;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        int renderX = this.x;
        int renderY = this.y;
        // Width and height act as percentages of the scale: width 200 at `scaleX` 1.5 gives
        // 200*1.5/100 = 3.0.
        float renderWidth = (this.width * control.scaleX) / 100f;
        float renderHeight = (this.height * control.scaleY) / 100f;

        // Position scales when either axis differs from 1. Each coordinate uses its own axis scale.
        if (control.scaleX != 1f || control.scaleY != 1f) {
            // The int cast truncates toward zero, so x 5 at `scaleX` 1.5 becomes 7.
            renderX = (int) (renderX * control.scaleX);
            renderY = (int) (renderY * control.scaleY);
        }

        Frame action = shape.createSprite(event.getGraphics(), state, renderX, renderY, renderWidth, renderHeight, flag);
        if (action != null) {
            control.applyAction(state, action);
        }
    }
}
