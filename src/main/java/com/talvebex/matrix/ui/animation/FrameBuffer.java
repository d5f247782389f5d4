package com.talvebex.matrix.ui.animation;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.platform.media.SoundPlayer;

/**
 * Playback state of one Frame: the glyph showing and how long it has shown. Drawing shows the
 * current glyph and then advances one paint, unless the owner advances it itself through
 * release(Frame). A new glyph starts its sound.
 */
public class FrameBuffer {
    private AnimationSet set;
    private Frame frame;
    private int glyphIndex;
    private int tick;
    private boolean finished;
    private boolean looping;
    private boolean repeated;
    /** Set once release(Frame) advances the frame, so draw no longer does. */
    private boolean manual;
    private final int[] indices = new int[3];

    public FrameBuffer(AnimationSet set) {
        this.set = set;
    }

    /** Selects frame; a different frame starts from its first glyph. */
    public final void setFrame(Frame frame) {
        if (this.frame != frame) {
            rewind(frame);
        }
    }

    public final void prepare(Frame frame) {
        setFrame(frame);
    }

    public final void bindFrame(Frame frame) {
        setFrame(frame);
    }

    /** Plays frame from its first glyph. */
    public final void rewind(Frame frame) {
        this.frame = frame;
        glyphIndex = 0;
        tick = 0;
        finished = false;
        repeated = false;
        startSound();
    }

    /** Whether the last glyph has shown out; never while looping. */
    public final boolean isFinished() {
        return finished;
    }

    /** Whether the glyph showing holds for good (negative duration). */
    public final boolean isBlocked() {
        Glyph glyph = current();
        return glyph != null && glyph.getDuration() < 0;
    }

    /** When looping, the frame starts again after its last glyph instead of finishing. */
    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Whether the frame started again on the last advance. */
    public final boolean isRepeating() {
        return repeated;
    }

    /** [0] glyph count of the frame, [1] glyph index, [2] paints the glyph has shown. */
    public final int[] getIndices() {
        Glyph[] parts = frame != null ? frame.getParts() : null;
        indices[0] = parts != null ? parts.length : 0;
        indices[1] = glyphIndex;
        indices[2] = tick;
        return indices;
    }

    /** Forgets the frame. */
    public void reset() {
        frame = null;
        glyphIndex = 0;
        tick = 0;
        finished = false;
        repeated = false;
    }

    public final void release() {
        reset();
        set = null;
    }

    public final void dispose() {
        release();
    }

    /** Advances frame one paint. */
    public final void release(Frame frame) {
        manual = true;
        setFrame(frame);
        advance();
    }

    /** The glyph showing for frame. */
    public final Glyph acquire(Frame frame) {
        setFrame(frame);
        return current();
    }

    public final Glyph getGlyph(Frame frame) {
        return acquire(frame);
    }

    /** Plays frame number index of sprite. */
    public final void setAction(Font sprite, short index, Object unused, boolean looping) {
        setFrame(sprite.getFrames()[index]);
        this.looping = looping;
    }

    public final void drawAction(Graphics g, Font sprite, short index, int x, int y, boolean flip, float sx, float sy) {
        draw(g, sprite.getFrames()[index], x, y, flip, sx, sy);
    }

    /** Draws the glyph showing for frame at (x, y), then advances. */
    public final void draw(Graphics g, Frame frame, int x, int y, boolean flip, float sx, float sy) {
        Glyph glyph = acquire(frame);
        if (glyph != null) {
            glyph.draw(g, x, y, flip, sx, sy);
        }
        if (!manual) {
            advance();
        }
    }

    public final void drawFrame(Graphics g, Frame frame, int x, int y, boolean flip, float sx, float sy) {
        draw(g, frame, x, y, flip, sx, sy);
    }

    /** Draws like draw, at alpha 0 to 255. */
    public final void paintFrame(Graphics g, Frame frame, int x, int y, int alpha, float sx, float sy) {
        int old = g.getAlpha();
        g.setAlpha(alpha);
        draw(g, frame, x, y, false, sx, sy);
        g.setAlpha(old);
    }

    /** Draws a single glyph at alpha. */
    public final void paintGlyph(Graphics g, Glyph glyph, int x, int y, int alpha, float sx, float sy) {
        int old = g.getAlpha();
        g.setAlpha(alpha);
        glyph.draw(g, x, y, false, sx, sy);
        g.setAlpha(old);
    }

    private Glyph current() {
        if (frame == null) {
            return null;
        }
        Glyph[] parts = frame.getParts();
        return parts == null || glyphIndex >= parts.length ? null : parts[glyphIndex];
    }

    private void advance() {
        repeated = false;
        Glyph glyph = current();
        if (glyph == null || finished || glyph.getDuration() < 0) {
            return;
        }
        if (++tick > glyph.getDuration()) {
            tick = 0;
            if (glyphIndex + 1 < frame.getParts().length) {
                glyphIndex++;
                startSound();
            } else if (looping) {
                glyphIndex = 0;
                repeated = true;
                startSound();
            } else {
                finished = true;
            }
        }
    }

    private void startSound() {
        Glyph glyph = current();
        if (glyph != null && glyph.getSoundIndex() >= 0 && set != null) {
            SoundPlayer[] players = set.getPlayers();
            if (players != null && glyph.getSoundIndex() < players.length && players[glyph.getSoundIndex()] != null) {
                players[glyph.getSoundIndex()].start();
            }
        }
    }
}
