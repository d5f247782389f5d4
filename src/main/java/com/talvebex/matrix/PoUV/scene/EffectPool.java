/*
 * Keeps floating text labels in two lists so labels are reused instead of rebuilt. spawn takes a
 * label from the idle list and reconfigures it, or constructs a new one when none is idle, and
 * adds it to the active list. draw paints every active label each frame and moves any that report
 * themselves inactive back to idle. recycle moves all active labels to idle at once, while release
 * frees every label and drops both lists.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.matrix.scene.actor.FloatingLabel;
import com.talvebex.platform.graphics.Graphics;

import java.util.ArrayList;
import java.util.List;

public final class EffectPool
    implements com.talvebex.lifecycle.RefreshListener
{
    private List active;
    private List idle;

    public final void spawn(int ratio, int maxStackY,
            String text, long duration1, long duration2,
            byte borderThickness, byte lineWidth, short activeColor,
            short fadeColor,
            short borderColor, short shadowColor) {
        // A null text spawns nothing; both lists are created lazily on the first real spawn, so
        // draw and recycle do nothing until then.
        if (text != null) {
            if (active == null) {
                active = new ArrayList();
            }
            if (idle == null) {
                idle = new ArrayList();
            }
            // Reuses the first idle label; it is taken off the idle list only after configure has
            // returned.
            if (idle.size() > 0) {
                FloatingLabel item = (FloatingLabel) idle.get(0);
                item.configure(ratio, maxStackY, text,
                        duration1, duration2,
                        borderThickness, lineWidth, activeColor, fadeColor, borderColor,
                        shadowColor);
                idle.remove(0);
                active.add(item);
            } else {
                active.add(new FloatingLabel(
                        ratio, maxStackY, text,
                        duration1, duration2, borderThickness, lineWidth, activeColor,
                        fadeColor, borderColor, shadowColor));
            }
        }
    }

    public final void recycle() {
        if (idle != null && active != null) {
            for (int i = 0; i < active.size(); i++) {
                idle.add(active.get(i));
            }
            active.clear();
        }
    }

    public final void draw(Graphics g, int bufferR, int bufferW) {
        if (active != null) {
            FloatingLabel item;
            // Walks backwards so that removing index i does not shift the labels still to be
            // visited in this pass.
            for (int i = active.size() - 1; i >= 0; i--) {
                item = (FloatingLabel) active.get(i);
                item.draw(g, bufferR, bufferW);
                if (!item.isActive()) {
                    active.remove(i);
                    idle.add(item);
                }
            }
        }
    }

    @Override
    public final void release() {
        int i;
        if (active != null) {
            for (i = 0; i < active.size(); i++) {
                ((FloatingLabel) active.get(i)).release();
            }
            active.clear();
            active = null;
        }
        if (idle != null) {
            for (i = 0; i < idle.size(); i++) {
                ((FloatingLabel) idle.get(i)).release();
            }
            idle.clear();
            idle = null;
        }
    }
}
