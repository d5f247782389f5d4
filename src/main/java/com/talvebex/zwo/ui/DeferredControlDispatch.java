/*
 * Runnable that invokes the SlideAnimation's handler, if any, with the control and
 * `UiEvent.EVENT`, then resets the animation.
 */
package com.talvebex.zwo.ui;

final class DeferredControlDispatch implements Runnable {

    final UiControl control;
    final SlideAnimation listener;

    DeferredControlDispatch(UiControl control, SlideAnimation listener) {
        this.control = control;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.handler != null) {
            listener.handler.invoke(
                new Object[]{control, UiEvent.EVENT}
            );
            // Reset nulls the handler, so a second run does nothing.
            listener.reset();
        }
    }
}
