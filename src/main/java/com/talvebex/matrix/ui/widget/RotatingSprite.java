/*
 * Themed widget that, after painting its theme, draws a rotating figure in a stored colour centred
 * at (width/2, width/2), advancing its angle by a fixed step on each paint. readProperties loads
 * the frame count, colour, direction flags, cycle length and frame index, and setCycleFrames turns
 * the cycle length into a start angle and a per-paint step. The reversed flag flips both the
 * direction passed to drawRotated and the way the angle counts.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.UiControl;
import com.talvebex.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public final class RotatingSprite extends ThemedWidget {

    private int frameCount;
    private int color;
    private boolean clockwise;
    private boolean reversed;
    private float angle;
    private float step;
    private short frameIndex;

    @Override
    protected final void readProperties(DataInputStream dis) throws IOException {
        super.readProperties(dis);
        frameCount = dis.readInt();
        color = dis.readInt();
        clockwise = dis.readBoolean();
        reversed = dis.readBoolean();
        // reversed must already be read here, because setCycleFrames picks the start angle and the
        // sign of the step from it.
        setCycleFrames(dis.readInt());
        frameIndex = dis.readShort();
    }

    @Override
    protected final void paintAll(Graphics g) {
        int centerX = getWidth() >> 1;

        super.paintAll(g);
        g.setColor(color);

        // The check comes before the step: a reversed cycle of 36 draws 37 times, the last at -10,
        // and then stops; a forward cycle keeps growing and never stops drawing.
        if (!(angle < 0.0F)) {
            angle += step;
            boolean useClockwise = reversed ? !clockwise : clockwise;
            g.drawRotated(centerX, centerX, frameIndex, frameCount, (int) angle, useClockwise);
        }
    }

    /**
     * A positive count splits a full turn evenly, e.g. 8 gives 45 degrees per paint; zero or a
     * negative count gives a full 360 per paint forward, or a fixed angle of 360 when reversed.
     */
    public final void setCycleFrames(int frameCount) {
        if (frameCount <= 0) {
            if (reversed) {
                angle = 360.0F;
                step = 0.0F;
            } else {
                angle = 0.0F;
                step = 360.0F;
            }
        } else if (reversed) {
            angle = 360.0F;
            step = -360.0F / frameCount;
        } else {
            angle = 0.0F;
            step = 360.0F / frameCount;
        }
    }

    @Override
    public final Object clone() {
        RotatingSprite copy = new RotatingSprite();
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public final void copyFrom(UiControl source) {
        RotatingSprite sourceSprite = (RotatingSprite) source;
        super.copyFrom(source);
        frameCount = sourceSprite.frameCount;
        color = sourceSprite.color;
        clockwise = sourceSprite.clockwise;
        reversed = sourceSprite.reversed;
        // angle and step are not copied, so a clone keeps its default zeros and draws at a fixed
        // angle until setCycleFrames runs.
        frameIndex = sourceSprite.frameIndex;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
