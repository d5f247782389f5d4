// Stand-in for libGDX's Pixmap: an image decoded from encoded bytes by BitmapFactory.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class Pixmap {
	final Bitmap bitmap;

	public Pixmap(byte[] encoded, int length) {
		this.bitmap = BitmapFactory.decodeByteArray(encoded, 0, length);
	}
}
