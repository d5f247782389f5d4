/*
 * Slide of one value from start to end over a step count, with the per-step delta fixed at
 * construction. Reset rewinds `step` and drops the handler, which DeferredControlDispatch relies
 * on.
 */
package com.talvebex.zwo.ui;

import com.talvebex.lifecycle.RefreshListener;

public final class SlideAnimation implements RefreshListener {
    public int step = 0;
    public int steps;
    public float startValue;
    public int endValue;
    public ActionHandler handler;
    public boolean reverse;
    public float delta;

    public SlideAnimation(int startValue, int endValue, int steps, boolean reverse, ActionHandler handler) {
        this.steps = steps;
        this.startValue = startValue;
        this.endValue = endValue;
        this.handler = handler;
        this.reverse = reverse;
        // Float division, so start 0, end 10, steps 4 gives 2.5; steps 0 gives Infinity or NaN
        // rather than an exception.
        this.delta = (float) (endValue - startValue) / steps;
    }

    @Override
    public final void reset() {
        this.step = 0;
        this.handler = null;
    }
}
