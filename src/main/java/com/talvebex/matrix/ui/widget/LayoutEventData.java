package com.talvebex.matrix.ui.widget;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.zwo.ui.UiControl;

/**
 * The anchors of a control being laid out, and the area they refer to (the virtual screen).
 */
public final class LayoutEventData {
    private final UiControl control;
    private int eastAnchor;
    private int northAnchor;
    private final int areaWidth;
    private final int areaHeight;

    public LayoutEventData(UiControl control, int eastAnchor, int northAnchor) {
        this.control = control;
        this.eastAnchor = eastAnchor;
        this.northAnchor = northAnchor;
        this.areaWidth = GameApi.getInstance().getVirtualWidth();
        this.areaHeight = GameApi.getInstance().getVirtualHeight();
    }

    public final UiControl getControl() {
        return control;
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

    public final int getAreaHeight() {
        return areaHeight;
    }
}
