/*
 * Adapts Callback's argument array into a typed onEvent call, taking the source and a
 * GestureState.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.client.event.Callback;

public abstract class GltEventListener implements Callback {
    public abstract void onEvent(Object source, GestureState glt);

    @Override
    public final void invoke(Object... args) {
        Object source = args[0];
        onEvent(source, (GestureState) args[1]);
    }
}
