// Stand-in for libGDX's Texture: holds the decoded Bitmap so the Canvas Graphics can draw it (no OpenGL).
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;

public final class Texture {
	private Bitmap bitmap;

	public Texture(TextureData data) {
		this.bitmap = data.consumePixmap().bitmap;
	}

	/** Canvas drawing filters the bitmap whatever the filter. */
	public void setFilter(czP3pF minFilter, czP3pF magFilter) {
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Width (getWidth in libGDX). */
	public int xQu() {
		return bitmap != null ? bitmap.getWidth() : 0;
	}

	/** Height (getHeight in libGDX). */
	public int f() {
		return bitmap != null ? bitmap.getHeight() : 0;
	}

	/** Dispose. */
	public void iG() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
