/*
 * Draws a number or a string with glyphs from an atlas font, advancing a glyph animation by one
 * tick per drawText call. Unset state is marked by sentinels: Integer.MAX_VALUE for the number and
 * the pen, and Short.MIN_VALUE for the origin. A caller sets content with setNumber or setText,
 * can add a movement track, offsets and a shift, then calls drawText each frame and polls
 * isFinished. reset clears the content but leaves the animation counters, which only resetIndexes
 * restarts.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.animation.data.LayeredAnimation;
import com.talvebex.matrix.animation.data.Track;
import com.talvebex.matrix.sprite.SpriteFrame;
import com.talvebex.matrix.sprite.TileSet;

public final class TextRenderer implements RefreshListener {

	/**
	 * Shared by all instances as scratch space that a non-mirrored draw fills and then draws
	 * within one call; its 128 slots also cap the text length that setText accepts.
	 */
	private static int glyphCount;

	private static Glyph[] glyphBuffer = new Glyph[128];

	private String text;

	private Font font;

	private int number;

	private Track frames;

	private boolean frameEnded;

	private int frameStep;

	private boolean finished;

	private byte mode;

	private short originX;

	private short originY;

	private int penX;

	private int penY;

	private boolean fixedOrigin;

	private short[] offsets;

	/**
	 * Index 0 holds the current animation frame of the prefix glyph and index 1 the tick count
	 * within that frame; glyphIndex uses the same layout for the character glyphs.
	 */
	private short[] frameIndex;

	private short[] glyphIndex;

	public TextRenderer() {
		// reset runs first so every sentinel is in place, and the atlas must already be loaded
		// through GameApi.
		reset();
		this.frameIndex = new short[2];
		this.glyphIndex = new short[2];
		this.mode = 0;
		this.frameStep = 0;
		AnimationSet animationSet = GameApi.getInstance().getGameDataAddin().getAtlas();
		this.palettes = animationSet.getImages();
		this.fonts = animationSet.getSprites();
	}

	public final void setNumber(int number, short fontId) {
		// Only takes effect while no number is set, so changing a number needs reset first. The
		// text becomes the decimal form, so -25 gives "-25", and the minus sign is skipped when
		// drawing.
		if (this.number != Integer.MAX_VALUE) {
			return;
		}
		this.number = number;
		this.text = String.valueOf(this.number);
		this.font = fontId == -1 ? null : this.fonts[fontId];
	}

	public final void setText(String text, short fontId) {
		// A string of 128 or more characters is rejected and leaves the text and font unchanged.
		if ((text != null) && (text.length() >= glyphBuffer.length)) {
			System.out.println("error:text is too long");
			return;
		}
		this.text = text;
		this.font = fontId == -1 ? null : this.fonts[fontId];
	}

	public final void setTextAt(int number, short fontId, short originX, short originY) {
		setNumber(number, fontId);
		// The origin counts as fixed unless both coordinates are Short.MIN_VALUE, and it is stored
		// only if none was set before. Clearing the pen makes an animated track restart from the
		// next draw position.
		this.fixedOrigin = ((originX != Short.MIN_VALUE) || (originY != Short.MIN_VALUE));
		if ((this.originX == Short.MIN_VALUE) && (this.originY == Short.MIN_VALUE)) {
			this.originX = originX;
			this.originY = originY;
		}
		this.penX = (this.penY = Integer.MAX_VALUE);
	}

	public final void setAnimation(short layerIndex, short trackIndex) {
		if ((layerIndex >= 0) && (trackIndex >= 0)) {
			this.frames = ((LayeredAnimation) GameApi.getInstance().getAddin(8)).getTracks(layerIndex)[trackIndex];
		} else {
			this.frames = null;
		}
		this.frameEnded = false;
	}

	public final void setOffsets(short[] offsets) {
		this.offsets = offsets;
	}

	public final void reset() {
		this.frames = null;
		this.frameStep = 0;
		this.offsets = null;
		this.originX = (this.originY = Short.MIN_VALUE);
		this.text = null;
		this.number = Integer.MAX_VALUE;
		this.mode = 0;
		this.font = null;
		this.shiftY = (this.shiftX = 0);
	}

	/**
	 * Fonts are compared by identity, not equality; font id -1 stands for no font, as in setNumber.
	 */
	public final void resetIfFont(short fontId) {
		if ((fontId == -1 ? null : this.fonts[fontId]) == this.font) {
			reset();
		}
	}

	public final boolean usesFont(short fontId) {
		Font other = fontId == -1 ? null : this.fonts[fontId];
		return this.font == other;
	}

	public final boolean hasText() {
		return this.number != Integer.MAX_VALUE;
	}

	public final void setMode(byte mode) {
		this.mode = mode;
	}

	public final void drawAligned(Graphics g3D, int x, int y, boolean reversed) {
		drawText(g3D, x, y, 17, reversed, 1.0F, 1.0F);
	}

	public final void drawText(Graphics g3D, int x, int y, int align, boolean reversed, float scaleX, float scaleY) {
		this.finished = false;
		this.frameEnded = false;
		if ((this.font == null) || ((this.number == Integer.MAX_VALUE) && (this.text == null))) {
			return;
		}
		// Math.abs keeps Integer.MAX_VALUE unchanged, so absNumber still marks "no number" in the
		// later check.
		int absNumber = Math.abs(this.number);
		if (this.offsets != null) {
			// Offsets move x left of the given point normally and right of it when reversed.
			x += (reversed ? this.offsets[0] : -this.offsets[0]);
			y += this.offsets[1];
		}
		// When no origin was set, the first draw stores its own position as the origin.
		if ((this.originX == Short.MIN_VALUE) && (this.originY == Short.MIN_VALUE)) {
			this.originX = (short) x;
			this.originY = (short) y;
		}
		if (this.fixedOrigin) {
			x = this.originX;
			y = this.originY;
		}
		int length = this.text.length();
		Frame[] fontFrames = this.font.getFrames();
		if (fontFrames.length == 0) {
			return;
		}
		Glyph[] baseGlyphs = fontFrames[0].getParts();
		Glyph prefixGlyph = null;
		Glyph[] prefixGlyphs = null;
		// Fonts with more than 11 frames use their last frame as an animated prefix glyph
		if (fontFrames.length > 11) {
			int lastFrame = fontFrames.length - 1;
			prefixGlyphs = fontFrames[lastFrame].getParts();
			if (this.frameIndex[0] >= prefixGlyphs.length) {
                return;
            }
			prefixGlyph = prefixGlyphs[this.frameIndex[0]];
		}
		short glyphFrame = this.glyphIndex[0];
		if (glyphFrame >= baseGlyphs.length) {
            return;
        }
		Glyph baseGlyph = baseGlyphs[glyphFrame];
		SpriteFrame.setTileSets(this.palettes);
		// Mode 0 latches the current direction into mode 3 (mirrored) or 4 (normal)
		boolean mirrored;
		// Case 0 falls through to the default branch after latching, so the first draw follows
		// reversed and later draws keep that direction. Mode 2 is always mirrored, and any other
		// mode follows reversed on each call.
		switch (this.mode) {
			case 0: {
				this.mode = (byte) (reversed ? 3 : 4);
			}
			default: {
				mirrored = reversed;
				break;
			}
			case 2:
			case 3: {
				mirrored = true;
				break;
			}
			case 4: {
				mirrored = false;
				break;
			}
		}
		if (this.frames != null) {
			// The pen starts at the first draw position after setAnimation or setTextAt clears it.
			if (this.penX == Integer.MAX_VALUE && this.penY == Integer.MAX_VALUE) {
				this.penY = y;
				this.penX = x;
			}
			short[] stepXs = this.frames.getXs();
			short[] stepYs = this.frames.getYs();
			// The step is incremented before use, so step 0 of the track is never applied; once
			// the steps run out, the call sets frameEnded and draws nothing.
			++this.frameStep;
			if (this.frameStep >= stepXs.length) {
				this.frameEnded = true;
				return;
			}
			// Mirroring negates only the x step.
			if (mirrored) {
				this.penX -= stepXs[this.frameStep];
				this.penY += stepYs[this.frameStep];
			} else {
				this.penX += stepXs[this.frameStep];
				this.penY += stepYs[this.frameStep];
			}
			x = this.penX;
			y = this.penY;
		}
		// With a fixed origin, x and y were replaced by the origin above, so the shift and offsets
		// are applied here to the final position.
		if (this.fixedOrigin) {
			x -= this.shiftX;
			y -= this.shiftY;
			if (this.offsets != null) {
				x += (reversed ? this.offsets[0] : -this.offsets[0]);
				y += this.offsets[1];
			}
		}
		TextRenderer.glyphCount = 0;
		if (mirrored) {
			int totalWidth = 0;
			for (int i = 0; i < length; ++i) {
				int index = glyphIndexOf(this.text.charAt(i));
				if (index < 0) {
					continue;
				}
				if (index >= fontFrames.length) {
                    return;
                }
				Glyph[] charGlyphs = fontFrames[index].getParts();
				if (glyphFrame >= charGlyphs.length) {
                    return;
                }
				totalWidth += charGlyphs[glyphFrame].getAdvance();
			}
			if (fontFrames.length > 11) {
				prefixGlyph.draw(g3D, x, y, false, scaleX, scaleY);
				// This centers the digits on the prefix; two digits advancing 8 each give
				// totalWidth 16 and move x by 16/2 - 8/2 = 4.
				x += (totalWidth >> 1) - (length == 0 ? 0 : totalWidth / length >> 1);
			}
			// Mirrored text draws its digits from right to left
			for (int i = length - 1; i >= 0; --i) {
				// Only the characters '0' to '9' are drawn here, each flipped, with x moving left
				// by that glyph's advance.
				int digit = this.text.charAt(i) - 48;
				if ((digit >= 0) && (digit < 10)) {
					if (digit >= fontFrames.length) {
                        return;
                    }
					Glyph[] charGlyphs = fontFrames[digit].getParts();
					if (glyphFrame >= charGlyphs.length) {
                        return;
                    }
					Glyph part = charGlyphs[glyphFrame];
					part.draw(g3D, x, y, true, scaleX, scaleY);
					x -= part.getAdvance();
				}
			}
		} else {
			int maxHeight = 0;
			int totalWidth = 0;
			// The prefix glyph leads the queue only for a number drawn in a font that has the
			// extra frame.
			if ((absNumber != Integer.MAX_VALUE) && (fontFrames.length > 11)) {
				glyphBuffer[(TextRenderer.glyphCount++)] = prefixGlyph;
			}
			for (int i = 0; i < length; ++i) {
				int index = glyphIndexOf(this.text.charAt(i));
				if (index < 0) {
					continue;
				}
				if (index >= fontFrames.length) {
                    return;
                }
				Glyph[] charGlyphs = fontFrames[index].getParts();
				if (glyphFrame >= charGlyphs.length) {
                    return;
                }
				Glyph part = charGlyphs[glyphFrame];
				totalWidth += part.getAdvance();
				int height = part.getHeight();
				if (maxHeight < height) {
					maxHeight = height;
				}
				glyphBuffer[(TextRenderer.glyphCount++)] = part;
			}
			int drawY;
			// Bit 0x2 centers vertically on y, bit 0x20 puts the bottom at y, and otherwise y is
			// the top. Bit 0x1 centers horizontally and bit 0x8 right-aligns, so a totalWidth of
			// 24 with 0x1 moves x left by 12. The 17 passed by drawAligned sets 0x1 plus 0x10, and
			// 0x10 is not tested here.
			if ((align & 0x2) != 0) {
				drawY = y - (maxHeight >> 1);
			} else if ((align & 0x20) != 0) {
				drawY = y - maxHeight;
			} else {
				drawY = y;
			}
			if ((align & 0x1) != 0) {
				x -= (totalWidth >> 1);
			} else if ((align & 0x8) != 0) {
				x -= totalWidth;
			}
			for (int k = 0; k < TextRenderer.glyphCount; ++k) {
				Glyph part = glyphBuffer[k];
				part.draw(g3D, x, drawY, false, scaleX, scaleY);
				// For fonts of 12 to 25 frames, the first queued glyph does not advance x; instead
				// x moves back by half the total width minus half the average advance.
				if ((fontFrames.length <= 11) || (k > 0) || (fontFrames.length >= 26)) {
					x += part.getAdvance();
				}
				if ((fontFrames.length > 11) && (fontFrames.length < 26) && (k == 0)) {
					x -= ((totalWidth >> 1) - (totalWidth / length >> 1));
				}
			}
		}
		if (prefixGlyph != null) {
			// Each tick counter runs up to the glyph's frame length inclusive, so a frame length
			// of 2 holds a frame for three calls. The prefix animation stops on its last frame.
			if (this.frameIndex[1] < prefixGlyph.getFrameLength()) {
				this.frameIndex[1]++;
			} else {
				this.frameIndex[1] = 0;
				if (this.frameIndex[0] < prefixGlyphs.length - 1) {
					this.frameIndex[0]++;
				}
			}
		}
		if (this.glyphIndex[1] < baseGlyph.getFrameLength()) {
			this.glyphIndex[1]++;
		} else {
			// The character animation wraps to frame 0 after its last frame and marks the cycle as
			// finished.
			this.glyphIndex[1] = 0;
			this.glyphIndex[0]++;
			if (this.glyphIndex[0] < baseGlyphs.length) {
				return;
            }
			this.glyphIndex[0] = 0;
			this.finished = true;
		}
	}

	public final void setShift(short shiftX, short shiftY) {
		this.shiftX = shiftX;
		this.shiftY = shiftY;
	}

	/**
	 * Numbers map '0'..'9' to font frames 0..9, and plain text maps character codes 32..127 to
	 * frames 0..95; anything else returns -1 and is skipped by callers.
	 */
	private int glyphIndexOf(char c) {
		if (this.number != Integer.MAX_VALUE) {
			int index = c - 48;
			if ((index >= 0) && (index < 10)) {
				return index;
			}
		} else {
			int index = c - 32;
			if ((index >= 0) && (index < 96)) {
				return index;
			}
		}
		return -1;
	}

	public final boolean isFinished() {
		// Text that follows a track finishes when the track runs out; otherwise it finishes when
		// the glyph animation completes a cycle.
		return this.frames != null ? this.frameEnded : this.finished;
	}

	public final void resetIndexes() {
		// reset leaves these counters alone, so starting a new animation cycle needs this call.
		this.frameIndex[0] = (this.frameIndex[1] = 0);
		this.glyphIndex[0] = (this.glyphIndex[1] = 0);
	}

	private TileSet[] palettes;

	private Font[] fonts;

	private short shiftX;

	private short shiftY;

	@Override
	public final void release() {
		this.text = null;
		this.frameIndex = null;
		this.glyphIndex = null;
		this.palettes = null;
		this.fonts = null;
	}
}
