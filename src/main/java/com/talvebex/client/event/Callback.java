package com.talvebex.client.event;

/**
 * A handler stored under a key and fired with the sender and the event: params[0] is the sender,
 * params[1] the event.
 */
public interface Callback {
    void invoke(Object... params);
}
