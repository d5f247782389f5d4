package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;

/**
 * Hands the form's own mouse events to its MouseHandler. A modal handler already gets every
 * event of the form, so this forwards only for a non-modal one.
 */
final class FormMouseListener extends MouseMoveHandler {
    final DialogForm form;

    FormMouseListener(DialogForm form) {
        this.form = form;
    }

    @Override
    public final void onMouseMove(Object source, MouseEventData event) {
        if (!form.modal && form.mouseHandler != null) {
            form.mouseHandler.handle(event);
        }
    }
}
