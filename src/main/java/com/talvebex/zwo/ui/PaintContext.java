/*
 * Drawing state handed to PaintHandlers: the Graphics to draw into and a clip rectangle whose
 * fields `setClipRectangle` overwrites in place.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.geom.ClipRectangle;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;

public class PaintContext implements RefreshListener {

    private Graphics graphics;
    private ClipRectangle clipRectangle;

    public PaintContext() {
        this.clipRectangle = new ClipRectangle();
    }

    public ClipRectangle getClipRectangle() {
        return clipRectangle;
    }

    /**
     * Writes into the existing ClipRectangle, so one must be present: after reset has set it to
     * null, this call throws NullPointerException.
     */
    public final void setClipRectangle(int x, int y, int width, int height) {
        this.clipRectangle.x = x;
        this.clipRectangle.y = y;
        this.clipRectangle.width = width;
        this.clipRectangle.height = height;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public final void setGraphics(Graphics event) {
        this.graphics = event;
    }

    @Override
    public final void reset() {
        clipRectangle = null;
    }
}
