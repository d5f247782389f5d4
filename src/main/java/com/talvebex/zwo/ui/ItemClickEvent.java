/*
 * UiEvent subtype with no fields, used as ItemEventHandler's event type.
 */
package com.talvebex.zwo.ui;

public final class ItemClickEvent extends UiEvent {
}
