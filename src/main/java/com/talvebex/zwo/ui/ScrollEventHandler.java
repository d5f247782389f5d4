/*
 * Callback adapter that casts the second varargs element to ScrollEvent and forwards it, with the
 * first as target, to `onScroll`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class ScrollEventHandler implements Callback {
    @Override
    public final void invoke(Object... params) {
        ScrollEvent event = (ScrollEvent) params[1];
        onScroll(params[0], event);
    }

    public abstract void onScroll(Object target, ScrollEvent event);
}
