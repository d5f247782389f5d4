/*
 * Callback adapter that casts the second varargs element to MouseEventData and forwards it, with
 * the first as target, to `onMouseClick`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class MouseClickHandler implements Callback {
    @Override
    public final void invoke(Object... params) {
        MouseEventData data = (MouseEventData) params[1];
        onMouseClick(params[0], data);
    }

    public abstract void onMouseClick(Object target, MouseEventData event);
}
