package com.talvebex.zwo.ui;

/**
 * The event type of key up and key down handlers (ScrollEventHandler).
 */
public class ScrollEvent extends UiEvent {
}
