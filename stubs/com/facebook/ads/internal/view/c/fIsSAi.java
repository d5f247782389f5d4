// Stand-in for the Audience Network debug overlay drawable; the overlay is off here (R6K.l7D5), so it draws nothing.
package com.facebook.ads.internal.view.c;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class fIsSAi extends Drawable {
	public void zac(String text) {
	}

	public void iG(String packageName) {
	}

	/** Stops the overlay. */
	public void iG() {
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}
}
