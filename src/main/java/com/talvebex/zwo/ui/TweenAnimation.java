/*
 * Two-axis tween from a start to an end point over a step count, with per-step `dx` and `dy` fixed
 * at construction. Reset rewinds `step` and clears `onFinish`, which DeferredControlNotify relies
 * on.
 */
package com.talvebex.zwo.ui;

import com.talvebex.lifecycle.RefreshListener;

public final class TweenAnimation implements RefreshListener {
    public int step = 0;
    public int steps;
    public float startX;
    public float startY;
    public int endX;
    public int endY;
    public ActionHandler onFinish;
    public float dx;
    public float dy;

    public TweenAnimation(int startX, int startY, int endX, int endY, int steps, ActionHandler onFinish) {
        this.steps = steps;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.onFinish = onFinish;
        // Float division per axis: (0,0) to (10,-6) in 4 steps gives `dx` 2.5 and `dy` -1.5; steps
        // 0 yields Infinity or NaN, not an exception.
        this.dx = (float) (endX - startX) / steps;
        this.dy = (float) (endY - startY) / steps;
    }

    @Override
    public final void reset() {
        this.step = 0;
        this.onFinish = null;
    }
}
