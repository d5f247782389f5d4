/*
 * Holds one sprite record read from a stream and draws it in one of two forms, chosen by frameId.
 * When frameId is -1, the record carries two source values plus a width and height, and drawScaled
 * draws from those sources at a GameActor's position. Otherwise the record points into the owner's
 * atlas: getSheet resolves the Font for frameId, and the four side methods fetch slices from that
 * sheet by index. drawLeft and drawRight draw their slice unscaled, while drawTop and drawBottom
 * center it and stretch it through drawCentered. readFrom must run before any drawing, and
 * getSheet must run before the side methods, since they read the sheet it caches.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.game.player.equipment.GameActor;
import java.io.DataInputStream;
import java.io.IOException;

public final class CompositeSprite implements StreamReadable {

	/**
	 * Supplies the atlas during readFrom and is cleared by release.
	 */
	private GameDataBase owner;

	private short frameId;

	private byte kind;

	private short offsetY;

	private short anchorX;

	/**
	 * The four slice indexes are stored zero-based, and -1 means the sheet has no slice for that
	 * side.
	 */
	private short leftIndex;

	private short rightIndex;

	private short topIndex;

	private short bottomIndex;

	/**
	 * Only read in the inline form; it is passed to setSource before the scaled pass in
	 * drawScaled.
	 */
	private int dataOffset;

	/**
	 * Only read in the inline form; it is passed to setSource before the unscaled pass.
	 */
	private int dataLength;

	private short spanX;

	private short spanY;

	private AnimationSet data;

	private Font sheet;

	/**
	 * Slices are cached on first draw, so each index lookup happens once.
	 */
	private Frame topFrame;

	private Frame bottomFrame;

	private Frame leftFrame;

	private Frame rightFrame;

	protected CompositeSprite(GameDataBase owner) {
		this.owner = owner;
	}

	public final byte getKind() {
		return this.kind;
	}

	public final short getFrameId() {
		return this.frameId;
	}

	public final short getSpanY() {
		return this.spanY;
	}

	public final short getSpanX() {
		return this.spanX;
	}

	public final AnimationSet getData() {
		return this.data;
	}

	public final short getOffsetY() {
		return this.offsetY;
	}

	public final short getAnchorX() {
		return this.anchorX;
	}

	public final Font getSheet() {
		// Stays null in the inline form, because data is only set when frameId is not -1.
		if ((this.sheet == null) && (this.data != null)) {
			this.sheet = this.data.getSprites()[this.frameId];
		}
		return this.sheet;
	}

	public final void drawScaled(Graphics g3D, GameActor figure, int originX, int originY) {
		int w1 = figure.properties[0];
		int h1 = figure.properties[1];
		// Centers the sprite horizontally on the actor's state position relative to the origin and
		// lifts it by offsetY; with width 40 the left edge lands 20 left of that position.
		int dx = figure.stateArray[7] - originX - (this.width >> 1);
		int dy = figure.stateArray[8] - originY - this.offsetY;
		// Width is scaled by properties[0] over properties[1], so width 40 with 30/60 gives 20; a
		// zero divisor gives width 0 instead of throwing.
		int dw = h1 != 0 ? this.width * w1 / h1 : 0;
		int dh = this.height;
		// The scaled source is drawn first and the unscaled source second, at the same corner.
		g3D.setSource(this.dataOffset);
		g3D.drawSourceScaled(dx, dy, dw, dh);
		g3D.setSource(this.dataLength);
		g3D.drawSource(dx, dy, this.width, this.height);
	}

	private short width;

	private short height;

	@Override
	public final StreamReadable readFrom(DataInputStream in) throws IOException {
		this.kind = in.readByte();
		this.offsetY = in.readShort();
		this.anchorX = in.readShort();
		// Stored ids are one-based; subtracting 1 turns a stored 0 into -1, which selects the
		// inline form below.
		this.frameId = (short) in.readShort();
		this.frameId = (short) (this.frameId - 1);
		if (this.frameId == -1) {
			this.dataOffset = in.readInt();
			this.dataLength = in.readInt();
			this.width = in.readShort();
			this.height = in.readShort();
		} else {
			// Slices are read in the order left, bottom, top, right, and each one is shifted to
			// zero-based the same way.
			this.leftIndex = (short) in.readShort();
			this.leftIndex = (short) (this.leftIndex - 1);
			this.bottomIndex = (short) in.readShort();
			this.bottomIndex = (short) (this.bottomIndex - 1);
			this.topIndex = (short) in.readShort();
			this.topIndex = (short) (this.topIndex - 1);
			this.rightIndex = (short) in.readShort();
			this.rightIndex = (short) (this.rightIndex - 1);
			this.spanX = in.readShort();
			this.spanY = in.readShort();
			this.data = this.owner.getAtlas();
		}
		return this;
	}

	public final void drawLeft(Graphics g3D, FrameBuffer fs, int srcX, int srcY) {
		if ((this.leftFrame == null) && (this.leftIndex != -1)) {
			// Reads from the sheet cached by getSheet.
			this.leftFrame = this.sheet.getFrames()[this.leftIndex];
		}
		if (this.leftFrame != null) {
			fs.setFrame(this.leftFrame);
			fs.drawFrame(g3D, this.leftFrame, srcX, srcY, false, 1.0F, 1.0F);
		}
	}

	public final void drawRight(Graphics g3D, FrameBuffer fs, int srcX, int srcY) {
		if ((this.rightFrame == null) && (this.rightIndex != -1)) {
			this.rightFrame = this.sheet.getFrames()[this.rightIndex];
		}
		if (this.rightFrame != null) {
			fs.setFrame(this.rightFrame);
			fs.drawFrame(g3D, this.rightFrame, srcX, srcY, false, 1.0F, 1.0F);
		}
	}

	public final void drawTop(Graphics g3D, FrameBuffer fs, int srcX, int srcY, int scaleNum, int scaleDen) {
		if ((this.topFrame == null) && (this.topIndex != -1)) {
			this.topFrame = this.sheet.getFrames()[this.topIndex];
		}
		if (this.topFrame != null) {
			CompositeSprite.drawCentered(g3D, this.topFrame, fs, srcX, srcY, scaleNum, scaleDen);
		}
	}

	public final void drawBottom(Graphics g3D, FrameBuffer fs, int srcX, int srcY, int scaleNum, int scaleDen) {
		if ((this.bottomFrame == null) && (this.bottomIndex != -1)) {
			this.bottomFrame = this.sheet.getFrames()[this.bottomIndex];
		}
		if (this.bottomFrame != null) {
			CompositeSprite.drawCentered(g3D, this.bottomFrame, fs, srcX, srcY, scaleNum, scaleDen);
		}
	}

	/**
	 * Centers a slice on (x, y) in translated coordinates and stretches its width by
	 * scaleNum/scaleDen, so a 30-wide glyph at 2/3 becomes 20; a zero denominator gives width 0.
	 * The clip is saved before setTransform and restored after resetTransform, so the caller's
	 * clip survives the draw.
	 */
	private static void drawCentered(Graphics g3D, Frame slice, FrameBuffer fs, int x, int y, int scaleNum, int scaleDen) {
		Glyph part = fs.getGlyph(slice);
		fs.setFrame(slice);
		int dx = g3D.getTranslateX() + x - (part.getWidth() >> 1);
		int dy = g3D.getTranslateY() + y - (part.getHeight() >> 1);
		int dw = scaleDen != 0 ? part.getWidth() * scaleNum / scaleDen : 0;
		int dh = part.getHeight();
		int cx = g3D.getClipX();
		int cy = g3D.getClipY();
		int cw = g3D.getClipWidth();
		int ch = g3D.getClipHeight();
		g3D.setTransform(dx, dy, dw, dh);
		fs.drawFrame(g3D, slice, x, y, false, 1.0F, 1.0F);
		g3D.resetTransform();
		g3D.setClip(cx, cy, cw, ch);
	}

	@Override
	public final void release() {
		this.sheet = null;
		this.topFrame = null;
		this.bottomFrame = null;
		this.leftFrame = null;
		this.owner = null;
	}
}
