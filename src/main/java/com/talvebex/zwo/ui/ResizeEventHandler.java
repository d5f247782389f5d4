/*
 * Callback adapter that casts the second varargs element to ResizeEvent and forwards it, with the
 * first as target, to `onResize`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class ResizeEventHandler implements Callback {
    @Override
    public final void invoke(Object... params) {
        ResizeEvent event = (ResizeEvent) params[1];
        onResize(params[0], event);
    }

    public abstract void onResize(Object target, ResizeEvent event);
}
