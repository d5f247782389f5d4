package com.talvebex.queues.drawing.factory;

import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.platform.scene.nodes.Drawable;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.util.HashMap;

/**
 * Makes drawables from entry files. An entry holds `short sprite, short frame`: the frame of a
 * sprite of the animation set in the entry's folder (its set index, AssetLoader.appendFileName).
 */
public final class DrawableFactory {
	private static final HashMap<String, AnimationSet> sets = new HashMap<>();

	private DrawableFactory() {
	}

	/** The drawable of the entry file at path, in folder dir; null when it cannot be read. */
	public static Drawable load(StringBuilder path, String dir) {
		try (DataInputStream in = new DataInputStream(AssetLoader.open(path.toString()))) {
			short sprite = in.readShort();
			short frame = in.readShort();
			AnimationSet set = sets.get(dir);
			if (set == null) {
				set = new AnimationSet(AssetLoader.appendFileName(new StringBuilder(dir)).toString());
				sets.put(dir, set);
			}
			if (set.getSprites()[sprite] == null) {
				set.loadSprite(dir, sprite);
			}
			return new Drawable(set.getSprites()[sprite].getAction(frame));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A new drawable of the same frame. */
	public static Drawable copyOf(Drawable drawable) {
		return drawable.copy();
	}
}
