/*
 * Holds one frame's glyphs, read in order from a data stream, along with the frame's total length,
 * which is derived from their durations.
 */
package com.talvebex.matrix.ui.animation;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A single animation frame containing a list of glyphs.
 */
public final class Frame extends Animation {
    private Font owner;
    private Glyph[] parts;
    private int frameLength;

    protected Frame(Font owner) {
        this.owner = owner;
    }

    public final Glyph[] getParts() {
        return parts;
    }

    public final int getFrameLength() {
        return frameLength;
    }

    @Override
    public final void dispose() {
        for (int i = 0; i < parts.length; i++) {
            parts[i].dispose();
        }
        parts = null;
        owner = null;
    }

    /**
     * Must run before dispose, which walks parts; each glyph gets this frame as its owner and
     * reads its own data right after the count.
     */
    protected final Frame read(DataInputStream stream, AnimationSet set) throws IOException {
        setAnimationSet(set);
        frameLength = 0;
        short glyphCount = stream.readShort();
        parts = new Glyph[glyphCount];

        for (int i = 0; i < glyphCount; i++) {
            Glyph glyph = new Glyph(this);
            parts[i] = glyph.read(stream, set);
            // Each glyph adds its duration plus one, so durations 3 and 0 give 4 + 1 = 5.
            frameLength += glyph.getDuration() + 1;
        }
        return this;
    }
}
