/*
 * UiEvent subtype with no fields, the event type ResizeEventHandler casts to.
 */
package com.talvebex.zwo.ui;

public final class ResizeEvent extends UiEvent {
}
