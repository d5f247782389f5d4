/*
 * Callback adapter that casts the second varargs element to MouseEventData and forwards it, with
 * the first as target, to `onMouseMove`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class MouseMoveHandler implements Callback {
    @Override
    public final void invoke(Object... params) {
        MouseEventData data = (MouseEventData) params[1];
        onMouseMove(params[0], data);
    }

    public abstract void onMouseMove(Object target, MouseEventData event);
}
