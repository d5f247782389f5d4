/*
 * Callback adapter that reads the target from varargs index 0 and a UiEvent from index 1, then
 * passes both to `onAction`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class ActionHandler implements Callback {
    @Override
    public final void invoke(Object... params) {
        UiEvent event = (UiEvent) params[1];
        onAction(params[0], event);
    }

    public abstract void onAction(Object target, UiEvent event);
}
