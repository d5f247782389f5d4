/*
 * Container root that registers ActionHandlers in its dispatcher under one static key shared by
 * every instance. On reset it calls `matchKey` with that key before the base reset.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.ControlContainer;

public class ControlRoot extends ControlContainer {

    // Key under which this root registers and fires its own handler
    private static final Object KEY = new Object();

    protected ControlRoot() {
    }

    protected final void bind(ActionHandler action) {
        getDispatcher().register(KEY, action);
    }

    public final boolean sameKey(Object key1, Object key2) {
        return this.matchKey(key1, this, key2);
    }

    @Override
    public void reset() {
        // The null check lets reset run on a root that has no dispatcher.
        if (this.getDispatcher() != null) {
            sameKey(KEY, UiEvent.EVENT);
        }
        super.reset();
    }
}
