package com.talvebex.platform.graphics;

import android.graphics.Typeface;

/**
 * Text font: face, style, size in virtual pixels, colour and scale. Measures with an Android Paint.
 */
public final class Font {
	/** J2ME style bits: bold and italic. */
	public static final int STYLE_BOLD = 1, STYLE_ITALIC = 2;

	final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
	private int face;
	private int size;
	/** ARGB or RGB; 0 until set, and then text is drawn in the Graphics colour. */
	int color;
	private float scaleY = 1f;

	public Font(int size) {
		setSize(size);
	}

	public final void setStyle(int style) {
		setStyle(face, style);
	}

	public final void setStyle(int face, int style) {
		this.face = face;
		Typeface family = face == 32 ? Typeface.MONOSPACE : face == 64 ? Typeface.SERIF : Typeface.DEFAULT;
		paint.setTypeface(Typeface.create(family, style & (STYLE_BOLD | STYLE_ITALIC)));
	}

	public final void setSize(int size) {
		this.size = size > 0 ? size : 20;
		paint.setTextSize(this.size * scaleY);
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setScale(float scaleX, float scaleY) {
		this.scaleY = scaleY;
		paint.setTextSize(size * scaleY);
		paint.setTextScaleX(scaleY != 0f ? scaleX / scaleY : 1f);
	}

	public final int getHeight() {
		android.graphics.Paint.FontMetricsInt m = paint.getFontMetricsInt();
		return m.descent - m.ascent;
	}

	public final int getAscent() {
		return -paint.getFontMetricsInt().ascent;
	}

	public final int measureText(String text) {
		return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
	}

	public final int stringWidth(String text) {
		return measureText(text);
	}
}
