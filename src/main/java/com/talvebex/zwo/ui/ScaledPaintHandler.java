/*
 * Paint callback that scales a stored position and percentage size, then chooses from the
 * ActionState index how to draw the stored Frame. Index 0 with frames, or a countdown reaching 0,
 * binds, applies and draws the Frame directly. Every other case falls through to `paintFrame` at
 * the scaled position.
 */
package com.talvebex.zwo.ui;

import com.talvebex.matrix.ui.animation.Frame;

final class ScaledPaintHandler extends PaintHandler {

    final UiControl control;
    final int x;
    final int y;
    final int widthPercent;
    final int heightPercent;
    final ActionState state;
    final Frame action;
    final boolean flag;

    ScaledPaintHandler(UiControl control, int x, int y, int widthPercent, int heightPercent, ActionState state, Frame action, boolean flag) {
        this.control = control;
        this.x = x;
        this.y = y;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        this.state = state;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final void onPaint(Object target, PaintContext event) {
        int renderX = this.x;
        int renderY = this.y;
        // `widthPercent` 80 at `scaleX` 1.25 gives 80*1.25/100 = 1.0.
        float renderWidth = (this.widthPercent * control.scaleX) / 100f;
        float renderHeight = (this.heightPercent * control.scaleY) / 100f;
        // Position scales when either axis differs from 1. Each coordinate uses its own axis scale.
        if (control.scaleX != 1f || control.scaleY != 1f) {
            renderX = (int) (renderX * control.scaleX);
            renderY = (int) (renderY * control.scaleY);
        }

        // 0: draw once if frames exist; > 0: count down before drawing; < 0: never draw the bound frame
        int index = state.getIndex();
        if (index == 0) {
            // Needs `getIndices()` to hold at least one element; a first element of 0 or less
            // takes the `paintFrame` fallback.
            if (state.getIndices()[0] > 0) {
                state.bindFrame(action);
                control.applyAction(state, action);
                // Draws at the unscaled x and y, unlike the paintFrame fallback below.
                state.draw(event.getGraphics(), action, this.x, this.y, control.layer, renderWidth, renderHeight);
                return;
            }
        } else if (index > 0) {
            // Only a repeating state counts down, one step per paint: index 3 after `configure`
            // draws directly on the third paint.
            if (state.isRepeating() && state.currentIndex > 0) {
                --state.currentIndex;
                if (state.getHandler() != null) {
                    control.handleEvent(UiEvent.EVENT);
                }
            }
            // Once `currentIndex` is 0, every later paint draws directly until `setValue` or
            // `configure` restores it.
            if (state.currentIndex == 0) {
                state.bindFrame(action);
                control.applyAction(state, action);
                state.draw(event.getGraphics(), action, this.x, this.y, control.layer, renderWidth, renderHeight);
                if (state.isActive()) {
                    control.removeUIAction(action);
                }
                return;
            }
        } else if (index < 0) {
            // No countdown here; a repeating state with a handler fires on every paint before the
            // fallback draw.
            if (state.isRepeating() && state.getHandler() != null) {
                control.handleEvent(UiEvent.EVENT);
            }
        }

        control.paintFrame(event.getGraphics(), state, action, renderX, renderY, control.layer, renderWidth, renderHeight, flag);
    }
}
