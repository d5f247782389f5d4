/*
 * Callback adapter that casts the second varargs element to ControlEvent and forwards it, with the
 * first element as target, to `onControlEvent`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class ControlEventHandler implements Callback {

    @Override
    public final void invoke(Object... params) {
        ControlEvent controlEvent = (ControlEvent) params[1];
        onControlEvent(params[0], controlEvent);
    }

    public abstract void onControlEvent(Object target, ControlEvent event);
}
