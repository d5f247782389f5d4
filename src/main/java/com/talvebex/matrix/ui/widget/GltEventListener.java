package com.talvebex.matrix.ui.widget;

import com.talvebex.core.event.EventListener;

public abstract class GltEventListener implements EventListener {
    public abstract void onEvent(Object source, GestureState glt);

    @Override
    public final void dispatch(Object... args) {
        Object source = args[0];
        onEvent(source, (GestureState) args[1]);
    }
}
