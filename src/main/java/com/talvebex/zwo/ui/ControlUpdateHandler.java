/*
 * Action callback that casts its target to UiControl and hands it to `UiControl.updateControl`.
 */
package com.talvebex.zwo.ui;

final class ControlUpdateHandler extends ActionHandler {

    final UiControl control;

    ControlUpdateHandler(UiControl control) {
        this.control = control;
    }

    @Override
    public final void onAction(Object widget, UiEvent event) {
        UiControl.updateControl((UiControl) widget);
    }
}
