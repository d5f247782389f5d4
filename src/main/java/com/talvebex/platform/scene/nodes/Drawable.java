package com.talvebex.platform.scene.nodes;

import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.platform.data.pairs.PairListener;
import com.talvebex.platform.data.pairs.Value;
import com.talvebex.platform.graphics.Graphics;

/**
 * An effect animation placed over an owner: one Frame played from start() until its last glyph,
 * or again and again when looping. Copies share the frame and match each other.
 */
public class Drawable implements Value {
    private final Frame frame;
    private FrameBuffer player;
    private int x;
    private int y;
    private PairListener listener;
    private boolean looping;
    private boolean absolute;
    private boolean inUse;

    public Drawable(Frame frame) {
        this.frame = frame;
        this.player = new FrameBuffer(frame.getAnimationSet());
    }

    /** A new drawable of the same frame. */
    public Drawable copy() {
        return new Drawable(frame);
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Told (owner, this) when a play ends. */
    public final void setHighlight(PairListener listener) {
        this.listener = listener;
    }

    public final PairListener getListener() {
        return listener;
    }

    /** DrawableGroup places the drawable by its owner; the drawable keeps no owner. */
    public final void setOwner(Layer owner) {
    }

    /** Whether the play starts again when it ends. */
    public final void setButton(boolean looping) {
        this.looping = looping;
    }

    public final boolean isLooping() {
        return looping;
    }

    /** Whether the position is on the screen rather than at the current origin. */
    public final void setAbsolute(boolean absolute) {
        this.absolute = absolute;
    }

    /** Plays from the first glyph. */
    public final void start() {
        inUse = true;
        player.rewind(frame);
    }

    public final boolean isFinished() {
        return player.isFinished();
    }

    public final boolean isInUse() {
        return inUse;
    }

    /** Frees the drawable for reuse. */
    public final void release() {
        inUse = false;
        listener = null;
    }

    /** Back to the first glyph for reuse. */
    public final void reset() {
        player.rewind(frame);
    }

    public final boolean matches(Drawable other) {
        return other != null && other.frame == frame;
    }

    public final void draw(Graphics g) {
        if (absolute) {
            player.draw(g, frame, x - g.getTranslateX(), y - g.getTranslateY(), false, 1f, 1f);
        } else {
            player.draw(g, frame, x, y, false, 1f, 1f);
        }
    }

    /** Draws at (x, y) plus the drawable's position. */
    public final void draw(Graphics g, int x, int y) {
        player.draw(g, frame, x + this.x, y + this.y, false, 1f, 1f);
    }

    public void dispose() {
        release();
        player.release();
    }
}
