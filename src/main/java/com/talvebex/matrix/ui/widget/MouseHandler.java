package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.MouseEventData;

/**
 * Receives the mouse events of a form (DialogForm.setHandler), in form coordinates.
 */
public interface MouseHandler {
    void handle(MouseEventData event);
}
