/*
 * A leaf ThemedWidget that cannot hold children; its clone copies into a fresh PlainItem.
 */
package com.talvebex.matrix.ui.widget;

public final class PlainItem extends ThemedWidget {
    @Override
    public final Object clone() {
        PlainItem item = new PlainItem();
        item.copyFrom(this);
        return item;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
