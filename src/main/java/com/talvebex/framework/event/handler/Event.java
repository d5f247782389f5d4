package com.talvebex.framework.event.handler;

/**
 * An event handed to an EventHandler.
 */
public interface Event {
}
