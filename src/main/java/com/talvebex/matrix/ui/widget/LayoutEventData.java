package com.talvebex.matrix.ui.widget;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.zwo.ui.UiControl;

/**
 * The anchors of a control being laid out, and the width of the area they refer to (the virtual
 * screen; the east anchor counts from its right edge).
 */
public final class LayoutEventData {
    private int eastAnchor;
    private int northAnchor;
    private final int areaWidth;

    public LayoutEventData(UiControl control, int eastAnchor, int northAnchor) {
        this.eastAnchor = eastAnchor;
        this.northAnchor = northAnchor;
        this.areaWidth = GameApi.getInstance().getVirtualWidth();
    }

    public final int getEastAnchor() {
        return eastAnchor;
    }

    public final void setEastAnchor(int eastAnchor) {
        this.eastAnchor = eastAnchor;
    }

    public final int getNorthAnchor() {
        return northAnchor;
    }

    public final void setNorthAnchor(int northAnchor) {
        this.northAnchor = northAnchor;
    }

    public final int getAreaWidth() {
        return areaWidth;
    }
}
