package com.talvebex.matrix.ui.widget;

import com.talvebex.core.event.EventListener;

public abstract class SvgEventListener implements EventListener {
    public abstract void onEvent(Object source, DirectionalSprite svg);

    @Override
    public final void dispatch(Object... args) {
        Object source = args[0];
        onEvent(source, (DirectionalSprite) args[1]);
    }
}
