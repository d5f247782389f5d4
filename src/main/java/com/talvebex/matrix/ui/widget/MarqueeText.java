/*
 * A text bubble drawn for a limited number of frames. setup measures the text and fixes the box
 * and text positions, and turns on running. Each draw call paints either the bubble's animation or
 * a filled, bordered box, then the text, and counts one frame. running turns false once the count
 * reaches twice the application frame rate, or earlier through finish or dispose.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.ActionState;
import com.talvebex.zwo.ui.ShapeRenderer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.platform.graphics.Font;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;

public final class MarqueeText implements RefreshListener {
    private String text;
    private Font font;
    private int styleId;
    int posYStart;
    int posY;
    private int bgColor;
    private int borderColor;
    private int baseY;
    private int startX;
    int speed;
    private int textWidth;
    int fontHeight;
    private int fontAscent;
    private int drawX;
    private int textCenterX;
    private int centerX;
    private int frameCount;
    boolean running;
    private ShapeRenderer animation;
    private ActionState image;
    final MessagePool owner;
    private GameEngine screen;

    public MarqueeText(MessagePool messagePool) {
        this.owner = messagePool;
        this.screen = GameApi.getInstance();
    }

    public final void setup(String text, Font font, int styleId, int startX, int baseY, int backColor, int borderColor, int minWidth, int speed, int left, int top, int orientation, ShapeRenderer animation, int animFrameSpeed) {
        this.text = text;
        this.font = font;
        this.styleId = styleId;
        this.startX = startX;
        this.baseY = baseY;
        this.bgColor = backColor;
        this.borderColor = borderColor;
        // The style is applied before measuring, so the width matches the style used when drawing.
        this.font.setStyle(this.styleId);
        int textWidth = this.font.measureText(this.text);
        // The box is at least minWidth wide. For example, text 60 wide with minWidth 100 gives a
        // box 100 wide.
        this.textWidth = textWidth >= minWidth ? textWidth : minWidth;
        this.fontHeight = this.font.getHeight();
        this.fontAscent = this.font.getAscent();
        // A negative left centres the box on the virtual screen. Otherwise left is taken
        // as the box's left x. For example, width 240 and box 100 give 70, with a centre of 120.
        this.textCenterX = left < 0 ? (this.screen.getVirtualWidth() - this.textWidth) >> 1 : left;
        this.speed = speed;
        // Centre x for the animation: the screen centre when left is negative, otherwise the
        // middle of the box.
        this.centerX = left < 0 ? this.screen.getVirtualWidth() >> 1 : left + (this.textWidth >> 1);
        this.animation = animation;
        // image is built only when a frame source exists. Without it, draw uses the filled box.
        if (this.animation != null) {
            AnimationSet animset = this.animation.getFrameSource();
            if (animset != null) {
                this.image = new ActionState(animset);
                this.image.setValue((short) animFrameSpeed);
            }
        }
        // Places the measured text inside the box: 0 left-aligns, 1 centres and 2 right-aligns.
        // Any other value leaves drawX as it was. Centring text 60 wide in a box 100 wide puts it
        // 20 in from the box's left.
        switch (orientation) {
            case 0:
                this.drawX = this.textCenterX;
                break;
            case 1:
                this.drawX = this.textCenterX + ((this.textWidth - textWidth) >> 1);
                break;
            case 2:
                this.drawX = (this.textCenterX + this.textWidth) - textWidth;
                break;
        }
        this.posYStart = top;
        this.posY = this.posYStart;
        this.frameCount = 0;
        this.running = true;
    }

    public final void draw(Graphics g) {
        this.font.setStyle(this.styleId);
        boolean animDrawn = false;
        // The box top is raised by half the gap between font height and ascent.
        int drawY = this.posY - ((this.fontHeight - this.fontAscent) >> 1);
        int height = this.fontHeight;
        // When the animation reports itself visible, this call draws nothing, neither the
        // animation nor the text, but the frame is still counted.
        if (this.animation != null && this.image != null) {
            animDrawn = this.animation.isVisible();
            if (!animDrawn) {
                this.animation.createAction(g, this.image, this.centerX, (this.fontHeight >> 1) + drawY, 1.0f, 1.0f);
            }
        } else {
            // Fallback look: a filled background with a border of the same size.
            g.setColor(this.bgColor);
            g.fillRect(this.textCenterX, drawY, this.textWidth, height);
            g.setColor(this.borderColor);
            g.drawRect(this.textCenterX, drawY, this.textWidth, height);
        }
        if (!animDrawn) {
            g.setFont(this.font);
            g.drawString(this.text, this.drawX, this.posY, 20, this.baseY, this.startX);
        }
        this.frameCount++;
        // For example, at a frame rate of 30 the bubble stops after 60 draw calls.
        if (this.frameCount >= (this.screen.getApplication().getFrameRate() << 1)) {
            this.running = false;
        }
    }

    /** Stops the bubble; MessagePool then drops it from the list it draws. */
    final void finish() {
        this.running = false;
    }

    /**
     * Releases the image's resources and clears running so the bubble stops.
     */
    @Override
    public final void dispose() {
        this.frameCount = 0;
        this.text = null;
        this.running = false;
        this.animation = null;
        if (this.image != null) {
            this.image.dispose();
            this.image = null;
        }
    }
}
