// Stand-in for libGDX's Pixmap (renamed IE5ua7w56s in the callers): an image decoded from encoded bytes by BitmapFactory.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class IE5ua7w56s {
	final Bitmap bitmap;

	public IE5ua7w56s(byte[] encoded, int length) {
		this.bitmap = BitmapFactory.decodeByteArray(encoded, 0, length);
	}
}
