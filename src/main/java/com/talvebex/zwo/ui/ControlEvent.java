/*
 * UiEvent that carries a single UiControl through its getter and setter.
 */
package com.talvebex.zwo.ui;

public final class ControlEvent extends UiEvent {
    private UiControl control;

    public final UiControl getControl() {
        return control;
    }

    public final void setControl(UiControl control) {
        this.control = control;
    }
}
