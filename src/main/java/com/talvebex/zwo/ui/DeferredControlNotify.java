/*
 * Runnable that invokes the TweenAnimation's `onFinish`, if set, with the control and
 * `UiEvent.EVENT`, then resets the tween.
 */
package com.talvebex.zwo.ui;

final class DeferredControlNotify implements Runnable {

    final UiControl control;
    final TweenAnimation state;

    DeferredControlNotify(UiControl control, TweenAnimation state) {
        this.control = control;
        this.state = state;
    }

    @Override
    public final void run() {
        if (state.onFinish != null) {
            state.onFinish.invoke(
                new Object[]{control, UiEvent.EVENT}
            );
            // Reset clears `onFinish`, so the callback fires at most once per assignment.
            state.reset();
        }
    }
}
