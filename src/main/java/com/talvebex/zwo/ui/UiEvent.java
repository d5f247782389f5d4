package com.talvebex.zwo.ui;

/**
 * Base of the events handed to UI handlers as params[1].
 */
public class UiEvent {
    /** Shared empty events for handlers that need no data. */
    public static final UiEvent EVENT = new UiEvent();
    public static final UiEvent DEFAULT = new UiEvent();
}
