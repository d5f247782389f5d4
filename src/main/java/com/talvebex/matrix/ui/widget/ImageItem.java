package com.talvebex.matrix.ui.widget;

/**
 * A picture widget: its theme frames only.
 */
public final class ImageItem extends ThemedWidget {
    @Override
    public final Object clone() {
        ImageItem item = new ImageItem();
        item.copyFrom(this);
        return item;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
