package com.talvebex.platform.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.badlogic.gdx.graphics.Texture;
import com.talvebex.framework.assets.SizedResource;
import com.talvebex.platform.core.Paint;
import com.talvebex.queues.resources.TextureRef;

import java.util.ArrayDeque;

/**
 * The engine's drawing surface over an Android Canvas. Callers draw in virtual pixels
 * (virtualWidth x virtualHeight); the canvas is scaled to the view. Clip and translation follow
 * J2ME: clip values are given and returned in translated coordinates.
 * Anchors: 1 HCENTER, 2 VCENTER, 4 LEFT, 8 RIGHT, 16 TOP, 32 BOTTOM, 64 BASELINE.
 */
public final class Graphics {
	private final int width;
	private final int height;
	private Canvas canvas;
	private int baseCount;
	private float scaleX = 1f, scaleY = 1f;
	private boolean dirty;

	private int tx, ty;
	private int clipX, clipY, clipW, clipH;
	private int color = 0xFFFFFFFF;
	private Font font;
	private Paint paint = new Paint();
	private int source;
	private RectF transformClip;
	private final ArrayDeque<int[]> stack = new ArrayDeque<>();
	private final android.graphics.Paint fill = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
	private final android.graphics.Paint text = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
	private final android.graphics.Paint image = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);

	public Graphics(int virtualWidth, int virtualHeight) {
		this.width = virtualWidth;
		this.height = virtualHeight;
		resetClip();
	}

	/** Starts a frame on the canvas; its size gives the scale from virtual pixels. */
	public final void begin(Canvas canvas) {
		this.canvas = canvas;
		this.baseCount = canvas.save();
		this.scaleX = (float) canvas.getWidth() / width;
		this.scaleY = (float) canvas.getHeight() / height;
		tx = ty = 0;
		color = 0xFFFFFFFF;
		transformClip = null;
		stack.clear();
		resetClip();
	}

	/** Ends the frame and gives the canvas back in the state it came. */
	public final void end() {
		if (canvas != null) {
			canvas.restoreToCount(baseCount);
			canvas = null;
		}
	}

	/** Brings the canvas matrix and clip up to date before a draw. */
	private Canvas prepare() {
		if (dirty) {
			canvas.restoreToCount(baseCount);
			baseCount = canvas.save();
			canvas.scale(scaleX, scaleY);
			canvas.clipRect(clipX, clipY, clipX + clipW, clipY + clipH);
			if (transformClip != null) {
				canvas.clipRect(transformClip);
			}
			canvas.translate(tx, ty);
			dirty = false;
		}
		return canvas;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setColor(int argb) {
		this.color = argb;
	}

	/** Black at that alpha: the dim and fade layers fill with it, images take only its alpha. */
	public final void setAlpha(int alpha) {
		this.color = (alpha & 0xFF) << 24;
	}

	public final int getAlpha() {
		return color >>> 24;
	}

	public final void setFont(Font font) {
		this.font = font;
	}

	public final Paint getPaint() {
		return paint;
	}

	/** Text is drawn with the paint's size and scale until a font is set again. */
	public final void setPaint(Paint paint) {
		this.paint = paint;
		this.font = null;
	}

	public final void translate(int x, int y) {
		tx += x;
		ty += y;
		dirty = true;
	}

	public final int getTranslateX() {
		return tx;
	}

	public final int getTranslateY() {
		return ty;
	}

	public final void setClip(int x, int y, int w, int h) {
		clipX = x + tx;
		clipY = y + ty;
		clipW = Math.max(0, w);
		clipH = Math.max(0, h);
		dirty = true;
	}

	/** Intersects the clip with the rectangle. */
	public final void clipRect(int x, int y, int w, int h) {
		int left = Math.max(clipX, x + tx), top = Math.max(clipY, y + ty);
		int right = Math.min(clipX + clipW, x + tx + w), bottom = Math.min(clipY + clipH, y + ty + h);
		clipX = left;
		clipY = top;
		clipW = Math.max(0, right - left);
		clipH = Math.max(0, bottom - top);
		dirty = true;
	}

	/** The clip becomes the whole virtual screen. */
	public final void resetClip() {
		clipX = clipY = 0;
		clipW = width;
		clipH = height;
		dirty = true;
	}

	public final int getClipX() {
		return clipX - tx;
	}

	public final int getClipY() {
		return clipY - ty;
	}

	public final int getClipWidth() {
		return clipW;
	}

	public final int getClipHeight() {
		return clipH;
	}

	/** The current view is the clip area, in translated coordinates. */
	public final int getMinX() {
		return getClipX();
	}

	public final int getMaxX() {
		return getClipX() + clipW;
	}

	public final int getMinY() {
		return getClipY();
	}

	public final int getMaxY() {
		return getClipY() + clipH;
	}

	public final int getViewWidth() {
		return clipW;
	}

	public final int getViewHeight() {
		return clipH;
	}

	/** Pushes translation, clip and colour; restore pops them. */
	public final void save() {
		stack.push(new int[] {tx, ty, clipX, clipY, clipW, clipH, color});
	}

	public final void restore() {
		int[] s = stack.poll();
		if (s != null) {
			tx = s[0];
			ty = s[1];
			clipX = s[2];
			clipY = s[3];
			clipW = s[4];
			clipH = s[5];
			color = s[6];
			dirty = true;
		}
	}

	/** Fills the clip with the colour. */
	public final void clear(int argb) {
		prepare().drawColor(argb);
	}

	public final void fillRect(int x, int y, int w, int h) {
		fill.setStyle(android.graphics.Paint.Style.FILL);
		fill.setColor(color);
		prepare().drawRect(x, y, x + w, y + h, fill);
	}

	public final void drawRect(int x, int y, int w, int h) {
		fill.setStyle(android.graphics.Paint.Style.STROKE);
		fill.setStrokeWidth(1f);
		fill.setColor(color);
		prepare().drawRect(x, y, x + w, y + h, fill);
	}

	public final void drawString(String str, int x, int y, int anchor) {
		if (str == null) {
			return;
		}
		android.graphics.Paint p;
		if (font != null) {
			p = font.paint;
			text.set(p);
			// A font colour without an alpha byte (RGB) is drawn opaque.
			text.setColor(font.color == 0 ? color : (font.color >>> 24) == 0 ? font.color | 0xFF000000 : font.color);
		} else {
			text.reset();
			text.setAntiAlias(true);
			text.setTextSize(paint.getTextSize() * paint.getScaleY());
			text.setTextScaleX(paint.getScaleY() != 0f ? paint.getScaleX() / paint.getScaleY() : 1f);
			text.setColor(color);
		}
		android.graphics.Paint.FontMetrics m = text.getFontMetrics();
		float w = text.measureText(str);
		float dx = (anchor & 1) != 0 ? -w / 2 : (anchor & 8) != 0 ? -w : 0;
		float dy = (anchor & 2) != 0 ? -(m.ascent + m.descent) / 2 : (anchor & 32) != 0 ? -m.descent
				: (anchor & 64) != 0 ? 0 : -m.ascent;
		prepare().drawText(str, x + dx, y + dy, text);
	}

	/** The two trailing values of the bubble and label callers are not used by this renderer. */
	public final void drawString(String str, int x, int y, int anchor, int extra1, int extra2) {
		drawString(str, x, y, anchor);
	}

	/**
	 * Draws the region (sx, sy, w, h) of the atlas with its top-left corner at (x, y), turned and
	 * scaled about its anchor point (relative to that corner). Transform: 0 none,
	 * 1 rot90, 2 rot180, 3 rot270, 4 mirror, 5 mirror+rot180, 6 mirror+rot90, 7 mirror+rot270;
	 * angle in degrees; alpha 0..255 (-1 is opaque).
	 */
	public final void drawRegion(SizedResource atlas, float x, float y, short sx, short sy, short w, short h,
			int transform, float scaleX, float scaleY, float angle, float anchorX, float anchorY, byte alpha) {
		Bitmap bitmap = bitmapOf(atlas);
		if (bitmap == null) {
			return;
		}
		boolean swap = transform == 1 || transform == 3 || transform == 6 || transform == 7;
		float dw = swap ? h : w, dh = swap ? w : h;
		Canvas c = prepare();
		int count = c.save();
		c.translate(x + anchorX, y + anchorY);
		c.rotate(angle);
		c.scale(scaleX, scaleY);
		c.translate(dw / 2f - anchorX, dh / 2f - anchorY);
		int turns = transform == 1 || transform == 6 ? 1 : transform == 2 || transform == 5 ? 2 : transform == 3 || transform == 7 ? 3 : 0;
		c.rotate(90f * turns);
		if (transform >= 4) {
			c.scale(-1f, 1f);
		}
		image.setAlpha((color >>> 24) * (alpha & 0xFF) / 255);
		c.drawBitmap(bitmap, new Rect(sx, sy, sx + w, sy + h), new RectF(-w / 2f, -h / 2f, w / 2f, h / 2f), image);
		c.restoreToCount(count);
	}

	private static Bitmap bitmapOf(SizedResource atlas) {
		if (atlas instanceof TextureRef) {
			Texture t = ((TextureRef) atlas).getTexture();
			return t != null ? t.getBitmap() : null;
		}
		return null;
	}

	/**
	 * Draws frame `frame` of `frames` equal sectors of a circle of radius cx centred on (cx, cy),
	 * turned by angle degrees clockwise or counter-clockwise.
	 */
	public final void drawRotated(int cx, int cy, int frame, int frames, int angle, boolean clockwise) {
		float sweep = 360f / Math.max(1, frames);
		float start = (clockwise ? angle : -angle) + frame * sweep - 90f;
		fill.setStyle(android.graphics.Paint.Style.FILL);
		fill.setColor(color);
		prepare().drawArc(new RectF(0, cy - cx, 2 * cx, cy + cx), start, sweep, true, fill);
	}

	/** The source of drawSource is a colour (ARGB). */
	public final void setSource(int source) {
		this.source = source;
	}

	public final void drawSource(int x, int y, int w, int h) {
		fill.setStyle(android.graphics.Paint.Style.FILL);
		fill.setColor(source);
		prepare().drawRect(x, y, x + w, y + h, fill);
	}

	public final void drawSourceScaled(int x, int y, int w, int h) {
		drawSource(x, y, w, h);
	}

	/** Limits drawing to the rectangle, in untranslated coordinates, until resetTransform. */
	public final void setTransform(int x, int y, int w, int h) {
		transformClip = new RectF(x, y, x + w, y + h);
		dirty = true;
	}

	public final void resetTransform() {
		transformClip = null;
		dirty = true;
	}

	/** Binds a texture handle; -1 unbinds. The Canvas draws bitmaps directly and binds none. */
	public final void setTexture(int handle) {
	}

	/** Key state of the layer being drawn; -1 is unset. This renderer draws no key state. */
	public final void setPrimary(int key) {
	}

	public final void setSecondary(int key) {
	}
}
