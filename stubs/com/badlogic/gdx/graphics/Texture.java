// Stand-in for libGDX's Texture: holds the decoded Bitmap so the Canvas Graphics can draw it (no OpenGL).
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;

public final class Texture {
	private Bitmap bitmap;

	public Texture(TextureData data) {
		this.bitmap = data.consumePixmap().bitmap;
	}

	/** libGDX's TextureFilter: the filter constants used. */
	public enum TextureFilter {
		Linear
	}

	/** Canvas drawing filters the bitmap whatever the filter. */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Width. */
	public int getWidth() {
		return bitmap != null ? bitmap.getWidth() : 0;
	}

	/** Height. */
	public int getHeight() {
		return bitmap != null ? bitmap.getHeight() : 0;
	}

	/** Dispose. */
	public void dispose() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
