/*
 * Holds one primitive read from the model stream and serves it to the controllers that play it.
 * load reads a fixed sequence of fields, and a flags value of 6 replaces destination and scale
 * with a track looked up in the owner set's renderer. The sequence ends with two optional
 * AttachPoint entries and three Effect lists. bindDrawables has to run before getDrawableState or
 * drawDrawable, since it fills the frame slots they read. UpdateVisitor, ChildVisitor and
 * DrawVisitor read attachIndex, amount, attachA and the three callback sets when a link fires.
 */
package com.talvebex.matrix.mesh;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.animation.data.Track;
import com.talvebex.matrix.PoUV.scene.effect.Effect;
import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * model primitive: drawable indices, placement, flags, attachments and callbacks
 * <br>
 * when flags == 6 a track binding is read instead of destination and scale
 */
public final class Primitive implements RefreshListener, ResettableSaveable {
	
	/**
	 * Selects the Font in bindDrawables. drawableIndex is a zero-based frame index within it,
	 * while secondaryIndex and tertiaryIndex are one-based, with 0 meaning none.
	 */
	private short setIndex;
	private short drawableIndex;
	private short secondaryIndex;
	
	private byte layer;
	private byte flags;
	
	private int texture;

	private short srcX;
	private short srcY;
	private short dstX;
	private short dstY;
	/**
	 * Read as thousandths from the stream; both stay 0 when flags is 6.
	 */
	private float scaleX;
	private float scaleY;
	
	private Track track;

	/**
	 * Added to a non-negative delay during load.
	 */
	private short baseFrame;
	private short flagsLow; 
	private short flagsHigh;
	
	private Effect[] callbacksA;
	private Effect[] callbacksB;
	
	private short tertiaryIndex;
	
	/**
	 * Property index on the link holder that UpdateVisitor increases by amount.
	 */
	private byte attachIndex;
	private AttachPoint attachA;
	private AttachPoint attachB;
	private int amount;
	private int delay;
	
	private byte priority;
	private Effect[] callbacksC;
	
	
	/**
	 * Three slots: primary, secondary and tertiary; slots 1 and 2 stay null when their index is 0.
	 */
	private Frame[] drawables;
	
	
	private ModelSet modelSet;
	
	public Primitive(ModelSet iNewOwner) {
		this.drawables = new Frame[3];
		this.modelSet = iNewOwner;
	}
	
	
	
	/* INPUT */
	

	/** 
	 * load from stream 
	 */
	@Override
	public final void load(final DataInputStream in) throws IOException {
		this.setIndex = in.readShort();
		this.drawableIndex = in.readShort();
		this.secondaryIndex = in.readShort();
		
		this.layer = in.readByte();
		this.flags = in.readByte();
		
		this.texture = in.readInt();
		
		this.srcX = in.readShort();
		this.srcY = in.readShort();
		
		if (this.flags != 6) {
			this.dstX = in.readShort();
			this.dstY = in.readShort();
			
			// e.g. a stored 1500 becomes 1.5f and a stored 250 becomes 0.25f.
			this.scaleX = in.readShort() / 1000.0f;
			this.scaleY = in.readShort() / 1000.0f;
		} else {
			final short bindingParentIndex = in.readShort();
			final short bindingChildIndex = in.readShort();
			
			// A -1 in either index means no binding. Otherwise the owner set's renderer must
			// already be set, and the child index picks one track from the parent's list.
			if (bindingParentIndex != -1 && bindingChildIndex != -1) {
				this.track = this.modelSet.getRenderer().getTracks(bindingParentIndex)[bindingChildIndex];
			} else {
				this.track = null;
			}
		}
		
		this.baseFrame = in.readShort();
		this.flagsLow = in.readShort();
		this.flagsHigh = in.readShort();
		this.tertiaryIndex = in.readShort();
		this.attachIndex = in.readByte();
		this.amount = in.readInt();
		this.delay = in.readInt();
		// Non-negative delays are made absolute by adding baseFrame, e.g. delay 10 with baseFrame
		// 5 gives 15; negative values are kept as read.
		if (this.delay >= 0) {
			this.delay += this.baseFrame;
		}
		this.priority = in.readByte();
		
		// Each attach point is preceded by a boolean saying whether it is present; absent ones
		// stay null.
		final boolean flag_init = in.readBoolean();
		
		if (flag_init) {
			this.attachA = new AttachPoint(this.modelSet);
			this.attachA.load(in);
		}
		
		if (in.readBoolean()) {
			this.attachB = new AttachPoint(this.modelSet);
			this.attachB.load(in);
		}
		
		// Read in the order A, B, C: UpdateVisitor applies A, ChildVisitor B and DrawVisitor C.
		this.callbacksA = Effect.readEffects(in);
		this.callbacksB = Effect.readEffects(in);
		
		this.callbacksC = Effect.readEffects(in);
		
	}
	
	
	public final Frame getDrawable(final int iIndex) {
		return this.drawables[iIndex];
	}
	
	public final void bindDrawables(final Font[] symbolsImages) {
		final Frame[] symbolsRects = symbolsImages[this.setIndex].getFrames();
		this.drawables[0] = symbolsRects[this.drawableIndex];
		
		// secondary and tertiary indices are stored one-based, 0 means none
		if (this.secondaryIndex != 0) {
			// e.g. a secondaryIndex of 3 selects frame 2.
			this.drawables[1] = symbolsRects[this.secondaryIndex - 1];
		}
		
		if (this.tertiaryIndex != 0) {
			this.drawables[2] = symbolsRects[this.tertiaryIndex - 1];
		}
	}
	
	public final Glyph getDrawableState(
			final FrameBuffer iCache, 
			final int iIndex) {
		
		final Frame drawable = this.drawables[iIndex];
		// An empty slot yields null without touching the cache.
		return drawable != null ? iCache.acquire(drawable) : null;
	}

	public final Track getBinding() {
		return this.track;
	}


	public final void releaseDrawable(
			final FrameBuffer a,
			final int iIndex) {
		a.release(this.drawables[iIndex]);
	}

	public final void drawDrawable(
			final Graphics g, 
			final FrameBuffer a,
			final int iIndex,
			final int iX, 
			final int iY) {
		// The slot has to be bound, since the glyph is used directly. The texture is set only when
		// the glyph is loaded and the handle is not -1, but it is reset whenever the handle is not
		// -1.
		final Glyph image = getDrawableState(a, iIndex);
		final int handle = image.getHandle();
		if (image.isLoaded() && handle != -1) {
			g.setTexture(handle);
		}

		final float sx = 1.0f;
		final float sy = 1.0f;
		// Always drawn at scale 1; scaleX and scaleY are not used here.
		a.draw(g, this.drawables[iIndex], iX, iY, false, sx, sy);
		
		if (handle != -1) {
			g.setTexture(-1);
		}
	}
	
	@Override		//Disposeable
	public final void dispose() {
		// Only drops references; attach points and effects are not disposed themselves, and
		// getDrawable cannot be used afterwards.
		this.track = null;
		this.drawables = null;
		
		this.attachA = null;
		this.attachB = null;
		
		this.callbacksA = null;
		this.callbacksB = null;
		this.callbacksC = null;
	}


	public final byte getLayer() {
		return this.layer;
	}
	
	public final byte getFlags() {
		return this.flags;
	}
	
	public final int getTexture() {
		return this.texture;
	}

	public final short getBaseFrame() {
		return this.baseFrame;
	}
	
	public final short getSrcX() {
		return this.srcX;
	}

	public final short getSrcY() {
		return this.srcY;
	}

	public final short getDstX() {
		return this.dstX;
	}
	
	public final short getDstY() {
		return this.dstY;
	}
	
	public final float getScaleX() {
		return this.scaleX;
	}

	public final float getScaleY() {
		return this.scaleY;
	}
	
	/**
	 * e.g. flagsLow 0x0008 and flagsHigh 0x0001 give 0x00010008, so hasFlag(8) is true; a negative
	 * flagsLow is masked to its low 16 bits and does not spill into the high half.
	 */
	public final boolean hasFlag(final int iValue) {
		// low and high halves combined into one 32-bit mask
		return ((this.flagsLow & 0xffff |
				0 |
				this.flagsHigh << 16 & ~0xffff) & 
				iValue) != 0;
	}

	public final byte getAttachIndex() {
		return this.attachIndex;
	}
	
	public final Effect[] getCallbacksA() {
		return this.callbacksA;
	}
	
	public final Effect[] getCallbacksB() {
		return this.callbacksB;
	}
	public final Effect[] getCallbacksC() {
		return this.callbacksC;
	}

	public final int getAmount() {
		return this.amount;
	}

	public final AttachPoint getAttachA() {
		return this.attachA;
	}
	public final AttachPoint getAttachB() {
		return this.attachB;
	}

	/**
	 * Absolute frame after load, or the negative value as read.
	 */
	public final int getDelay() {
		return this.delay;
	}
	
	public final byte getPriority() {
		return this.priority;
	}
}
