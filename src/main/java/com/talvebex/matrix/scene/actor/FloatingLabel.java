/*
 * A text label that rises over a set number of frames and then stops drawing. configure stores the
 * text, font, colour, timing and anchor and works out the rise per frame. Each draw renders the
 * text shifted by the given offsets and lifted by the distance risen so far, then advances that
 * distance until it passes maxRise, at which point the label turns inactive. The same object can
 * be reconfigured to run again.
 */
package com.talvebex.matrix.scene.actor;

import com.talvebex.platform.graphics.Font;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.queues.resources.AudioManager;

public final class FloatingLabel implements RefreshListener{

    private int baseX;
    private int baseYOffset;
    private String text;
    private short offsetX;
    private short baseY;
    private long fadeTime;
    private long lifeTime;
    private byte fontId;
    private byte colorIndex;
    private short maxRise;
    private float riseStep;
    private float elapsed;
    private boolean active;

    public FloatingLabel(int baseX, int baseYOffset,
                         String text, long fadeTime,
                         long lifeTime, byte fontId,
                         byte colorIndex, short offsetX,
                         short baseY, short riseFrames,
                         short maxRise) {
        configure(baseX, baseYOffset, text, fadeTime, lifeTime, fontId,
                colorIndex, offsetX, baseY, riseFrames, maxRise);
    }

    public final void configure(int baseX, int baseYOffset,
                                String text, long fadeTime,
                                long lifeTime, byte fontId,
                                byte colorIndex, short offsetX,
                                short baseY, short riseFrames,
                                short maxRise) {
        this.text = text;
        this.fadeTime = fadeTime;
        this.lifeTime = lifeTime;
        this.fontId = fontId;
        this.colorIndex = colorIndex;
        this.offsetX = offsetX;
        this.baseY = baseY;
        // A zero or negative frame count is treated as 1, so the whole rise happens in one step
        // and the later totalFrames check always passes.
        short totalFrames = riseFrames <= 0 ? (short)1 : riseFrames;
        this.elapsed = 0f;
        this.maxRise = maxRise;
        // Example: maxRise 30 over 10 frames rises 3 per draw.
        this.riseStep = this.maxRise / (float)totalFrames;
        // Null text or a maxRise of zero or less leaves the label inactive, so it is never drawn.
        this.active = text != null && maxRise > 0 && totalFrames > 0;
        this.baseX = baseX;
        this.baseYOffset = baseYOffset;
    }

    public final boolean isActive() {
        return active;
    }

    public final void draw(Graphics g, int offsetX, int offsetY) {
        if (active) {
            Font font = AudioManager.getFont(fontId);
            font.setColor(colorIndex);
            font.setScale(1f, 1f);
            int drawX = baseX - offsetX;
            int drawY = baseYOffset - offsetY;
            g.setFont(font);
            // lifeTime and fadeTime are narrowed to int for drawString.
            g.drawString(text, drawX + this.offsetX, (int) (baseY + drawY - elapsed), 17, (int) this.lifeTime, (int) this.fadeTime);
            // elapsed keeps growing while at or below maxRise, so with step 3 and maxRise 30 draws
            // happen at 0, 3, up to 30 and then 33, and that twelfth call turns the label off.
            if (elapsed <= maxRise) {
                elapsed += riseStep;
            } else {
                active = false;
            }
        }
    }

    @Override
    public final void release() {
        text = null;
    }
}
