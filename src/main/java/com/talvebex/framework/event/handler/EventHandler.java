package com.talvebex.framework.event.handler;

/**
 * Handles an event for a target.
 */
public interface EventHandler {
	void handle(EventTarget target, Event event);
}
