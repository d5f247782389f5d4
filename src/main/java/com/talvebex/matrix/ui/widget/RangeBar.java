/*
 * Themed widget that draws a bar whose length is proportional to a value between min and max.
 * setValues with three arguments jumps straight to a value; with four it animates toward a target
 * over a number of frames when the range is unchanged, and otherwise falls back to a jump. Each
 * paint advances the value one step through updateBarLayout, which also computes the bar rectangle
 * into the shared static bounds; the frame is then drawn clipped to that rectangle, and the
 * previous clip is restored afterwards.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.ActionState;
import com.talvebex.zwo.ui.UiControl;
import com.talvebex.core.geometry.shape.Rect;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public final class RangeBar extends ThemedWidget {

    /**
     * Shared by all instances and rewritten on every layout, so it holds this bar's area only
     * right after updateBarLayout in the same paint call.
     */
    private static final Rect bounds = new Rect();
    private int min;
    private int max = 100;
    /**
     * A float, so the animation can move by fractional steps while target stays a whole number.
     */
    private float current;
    private int target;
    /**
     * delta is the whole change at the start of an animation and step the change per paint; a zero
     * delta means no animation.
     */
    private float delta = 0.0F;
    private float step = 0.0F;
    private byte orientation;

    public final void setValues(int newMin, int newMax, int newValue) {
        min = newMin;
        // A negative min clamps to 0 and a max of 0 or below becomes 1; e.g. setValues(-5, 0, 7)
        // gives min 0, max 1 and current 1.
        if (min < 0) {
            min = 0;
        }

        max = newMax;
        if (max <= 0) {
            max = 1;
        }

        current = newValue;
        if (current < min) {
            current = min;
        } else if (current > max) {
            current = max;
        }

        // Snapping target to current and zeroing delta and step stops any animation in progress.
        target = (int) current;
        delta = 0.0F;
        step = 0.0F;
    }

    public final void setValues(int newMin, int newMax, int targetValue, int animFrames) {
        if (newMin < 0) {
            newMin = 0;
        }

        if (newMax <= 0) {
            newMax = 1;
        }

        // Same range, so animate: current 20, target 80 and animFrames 30 give delta 60 and a step
        // of 2 per paint.
        if (newMin == min && newMax == max) {
            if (targetValue < min) {
                targetValue = min;
            } else if (targetValue > max) {
                targetValue = max;
            }


            // An unchanged target leaves a running animation and its step as they are.
            if (target != targetValue) {
                delta = targetValue - current;
                step = delta / animFrames;
                target = targetValue;
            }

        } else {
            // A changed range jumps straight to the value instead of animating.
            setValues(newMin, newMax, targetValue);
        }
    }

    @Override
    protected final void paintAll(Graphics g) {
        paintFrameLayer(g);

        // Advance the animated value and compute the bar area; nothing more to draw without a range
        if (!updateBarLayout(g)) {
            return;
        }

        // Save current clipping rectangle
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        // Apply clipping to bar area and paint current value frame

        g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
        paintCurrentFrame(g);
        g.resetClip();

        // Restore original clipping rectangle
        g.setClip(clipX, clipY, clipW, clipH);

    }

    @Override
    protected final void paintFrame(Graphics g, ActionState action, Frame frame, int offsetX, int offsetY, boolean isCurrentFrame, float zoomX, float zoomY, boolean isAnimated) {

        // Only animated frames are clipped to the bar; other frames, and every frame when max is
        // not positive, draw normally. This call to updateBarLayout also advances the value by one
        // step.
        if (!isAnimated || !updateBarLayout(g)) {
            super.paintFrame(g, action, frame, offsetX, offsetY, isCurrentFrame, zoomX, zoomY, isAnimated);
        } else {

            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipW = g.getClipWidth();
            int clipH = g.getClipHeight();

            g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);

            super.paintFrame(g, action, frame, offsetX, offsetY, isCurrentFrame, zoomX, zoomY, isAnimated);

            g.resetClip();
            g.setClip(clipX, clipY, clipW, clipH);

        }
    }

    @Override
    public final Object clone() {
        RangeBar copy = new RangeBar();
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public final void copyFrom(UiControl source) {
        RangeBar sourceRangeBar = (RangeBar) source;
        super.copyFrom(source);
        orientation = sourceRangeBar.orientation;
        // delta and step are not copied and target follows current, so a copy starts idle.
        current = sourceRangeBar.current;
        target = (int) current;
        min = sourceRangeBar.min;
        max = sourceRangeBar.max;

    }

    @Override
    protected final void readProperties(DataInputStream dis) throws IOException {
        super.readProperties(dis);
        orientation = dis.readByte();
        min = dis.readInt();
        max = dis.readInt();
        // Read as an int, and target follows it, so a loaded bar starts on a whole value.
        current = dis.readInt();
        target = (int) current;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }


    private boolean updateBarLayout(Graphics g) {
        boolean isValid = false;


        // readProperties and copyFrom set max without clamping; a max of 0 or below leaves bounds
        // untouched and returns false.
        if (max > 0) {

            // Steps current toward target and clamps on overshoot: current 78.5 with step 2 and
            // target 80 lands on 80, not 80.5.
            if (delta != 0.0F && target != current) {
                current += step;


                if (step > 0.0F) {
                    if (current >= target) {
                        current = target;
                    }
                } else if (current <= target) {
                    current = target;
                }
            }


            int barWidth;
            int barHeight;
            // The bar starts at the control's own origin (the graphics are translated to it).
            int barX = 0;
            int barY = 0;

            switch (orientation) {
                case 0:
                    // Vertical, anchored at the top
                    barWidth = g.getViewWidth();
                    // Example: height 50, min 0, max 100 and current 40 give a bar height of
                    // (int)(50 × 40 / 100) = 20.
                    barHeight = (int) ((float) getHeight() * (current - (float) min) / (float) (max - min));
                    break;
                case 1:
                    // Vertical, anchored at the bottom
                    barWidth = g.getViewWidth();
                    barHeight = (int) ((float) getHeight() * (current - (float) min) / (float) (max - min));
                    // Moves the bar down by the unused height, e.g. 50 - 20 = 30, so it ends at
                    // the bottom edge.
                    barY += getHeight() - barHeight;
                    break;
                case 2:
                    // Horizontal, anchored on the left
                    barWidth = (int) ((float) getWidth() * (current - (float) min) / (float) (max - min));
                    barHeight = g.getViewHeight();
                    break;
                case 3:
                    // Horizontal, anchored on the right
                    barWidth = (int) ((float) getWidth() * (current - (float) min) / (float) (max - min));
                    barHeight = g.getViewHeight();
                    // Moves the bar right by the unused width, so it ends at the right edge.
                    barX += getWidth() - barWidth;
                    break;
                default:
                    // Unknown orientation: empty bar area
                    barWidth = 0;
                    barHeight = 0;
                    break;
            }


            bounds.x = barX;
            bounds.y = barY;
            bounds.width = barWidth;
            bounds.height = barHeight;
            isValid = true;
        }


        return isValid;
    }
}
