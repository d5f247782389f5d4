/*
 * Loads one sprite file into Frames: load reads a signed short frame count and builds each Frame
 * through Frame.read with the given AnimationSet, closing the stream even when a read fails.
 * dispose disposes each frame and drops the array, so the getters must not be called after it.
 */
package com.talvebex.matrix.ui.animation;

import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A sprite: the frames (actions) of one sprite file of an AnimationSet.
 * File: short frameCount, then the frame records.
 */
public final class Font {
    private Frame[] frames;

    private Font() {
    }

    public static Font load(String path, AnimationSet set) throws IOException {
        DataInputStream stream = new DataInputStream(AssetLoader.openStream(path));
        try {
            Font sprite = new Font();
            // Read as a signed short, so a negative count makes the array creation throw.
            short count = stream.readShort();
            sprite.frames = new Frame[count];
            for (int i = 0; i < count; i++) {
                sprite.frames[i] = new Frame(sprite).read(stream, set);
            }
            return sprite;
        } finally {
            stream.close();
        }
    }

    public final Frame[] getFrames() {
        return frames;
    }

    public final int getFrameCount() {
        return frames.length;
    }

    public final Frame getAction(int index) {
        return frames[index];
    }

    public final void dispose() {
        // The null check makes a second dispose do nothing.
        if (frames != null) {
            for (Frame frame : frames) {
                frame.dispose();
            }
            frames = null;
        }
    }
}
