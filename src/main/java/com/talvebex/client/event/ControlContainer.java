package com.talvebex.client.event;

/**
 * Owns an EventDispatcher and fires its keys with a sender and an event.
 */
public class ControlContainer {
    private EventDispatcher dispatcher = new EventDispatcher();

    public ControlContainer() {
    }

    /** Null after reset. */
    public final EventDispatcher getDispatcher() {
        return dispatcher;
    }

    /** Fires the handlers under key with sender and event; false when none is registered. */
    public final boolean matchKey(Object key, Object sender, Object event) {
        return dispatcher != null && dispatcher.fire(key, sender, event);
    }

    /** Drops every handler. */
    public void reset() {
        if (dispatcher != null) {
            dispatcher.clear();
            dispatcher = null;
        }
    }
}
