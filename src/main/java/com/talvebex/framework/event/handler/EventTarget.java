package com.talvebex.framework.event.handler;

/**
 * Something an event is handled for.
 */
public interface EventTarget {
}
