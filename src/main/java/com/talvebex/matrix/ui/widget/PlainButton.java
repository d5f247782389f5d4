/*
 * A leaf ThemedWidget that cannot hold children; its clone copies into a fresh PlainButton.
 */
package com.talvebex.matrix.ui.widget;

public final class PlainButton extends ThemedWidget {
    @Override
    public final Object clone() {
        PlainButton button = new PlainButton();
        button.copyFrom(this);
        return button;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
