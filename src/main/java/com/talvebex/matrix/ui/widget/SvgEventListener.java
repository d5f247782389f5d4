/*
 * Adapts Callback's argument array into a typed onEvent call, taking the source and a
 * DirectionalSprite.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.client.event.Callback;

public abstract class SvgEventListener implements Callback {
    public abstract void onEvent(Object source, DirectionalSprite svg);

    @Override
    public final void invoke(Object... args) {
        Object source = args[0];
        onEvent(source, (DirectionalSprite) args[1]);
    }
}
