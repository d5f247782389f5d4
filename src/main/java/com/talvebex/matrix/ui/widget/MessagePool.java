/*
 * Queues message bubbles and releases them one at a time from draw. addBubble takes a free bubble
 * from the pool, or creates one, sets it up and appends it to activeBubbles. Each draw call moves
 * the head of that queue into finishedBubbles, the list that is drawn, once the newest shown
 * bubble has risen far enough; shown bubbles are lifted 3 pixels per call while others wait.
 * Bubbles that stop running leave the shown list but stay in the pool for reuse, and dispose frees
 * them all and resets the singleton.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.ShapeRenderer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.platform.graphics.Font;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.queues.resources.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class MessagePool implements RefreshListener {
    /**
     * Created lazily by getInstance and cleared by dispose, so the next getInstance builds a fresh
     * pool.
     */
    private static MessagePool instance;
    private ArrayList activeBubbles = new ArrayList(3);
    private ArrayList finishedBubbles = new ArrayList(3);
    /**
     * Holds every bubble ever created; both lists take their bubbles from here, and a bubble is
     * reused once its running flag is false.
     */
    private ArrayList pool = new ArrayList(3);

    private MessagePool() {
    }

    public static MessagePool getInstance() {
        if (instance == null) {
            instance = new MessagePool();
        }

        return instance;
    }

    private MarqueeText obtainBubble() {
        Iterator iter = pool.iterator();
        MarqueeText bubble;


        while (iter.hasNext()) {
            bubble = (MarqueeText) iter.next();
            if (!bubble.running) {
                return bubble;
            }
        }


        bubble = new MarqueeText(this);
        pool.add(bubble);
        return bubble;
    }

    public final void addBubble(String message, byte fontType, int styleId, int startX, int baseY, int backColor, int minWidth, ShapeRenderer animation, int animFrameSpeed) {

        Font font = AudioManager.getFont(fontType);
        // Example: virtual height 320 and font height 20 give 100. This value is the top, and
        // baseY also fills the border colour.
        int top = (GameApi.getInstance().getVirtualHeight() - font.getHeight()) / 3;

        addBubble(message, fontType, styleId, startX, baseY, backColor, baseY, minWidth, -1, -1, top, 1, animation, animFrameSpeed);
    }

    public final void addBubble(String message, byte fontType, int styleId, int startX, int baseY, int backColor, int borderColor, int minWidth, int speed, int left, int top, int orientation, ShapeRenderer animation, int animFrameSpeed) {

        MarqueeText bubble = obtainBubble();

        Font font = AudioManager.getFont(fontType);
        bubble.setup(message, font, styleId, startX, baseY, backColor, borderColor, minWidth, speed, left, top, orientation, animation, animFrameSpeed);
        activeBubbles.add(bubble);
    }

    private void recycleOldest() {
        // At three shown bubbles the oldest is asked to finish; it leaves the list only after draw
        // finds it no longer running.
        if (finishedBubbles.size() == 3) {
            MarqueeText oldest = (MarqueeText) finishedBubbles.get(0);
            oldest.finish();
        }
        // Callers reach this only with a non-empty activeBubbles, so index 0 exists.
        finishedBubbles.add(activeBubbles.get(0));
        activeBubbles.remove(0);
    }

    public final void draw(Graphics g) {
        if (activeBubbles.size() > 0) {

            if (finishedBubbles.size() > 0) {

                for (MarqueeText bubble : (ArrayList<MarqueeText>) finishedBubbles) {
                    bubble.posY -= 3;
                }

                // Spacing test on the newest shown bubble: a negative speed gives a gap of font
                // height plus 5, otherwise speed itself is the gap in pixels. With font height 20
                // and speed -1 the gap is 25, which a bubble starting at posYStart reaches after 9
                // calls of 3 pixels (27).
                MarqueeText widget = (MarqueeText) finishedBubbles.get(finishedBubbles.size() - 1);

                int distance = widget.posYStart - widget.posY;
                int threshold = widget.speed < 0 ? widget.fontHeight + 5 : widget.speed;
                if (distance >= threshold) {
                    recycleOldest();
                }
            } else {
                // With nothing shown, the next bubble goes up without waiting.
                recycleOldest();
            }
        }


        if (finishedBubbles.size() > 0) {
            for (MarqueeText bubble : (ArrayList<MarqueeText>) finishedBubbles) {
                bubble.draw(g);
            }


            // Walking backwards keeps removal by index from skipping the entry after a removed
            // one.
            for (int i = finishedBubbles.size() - 1; i >= 0; i--) {
                MarqueeText widget = (MarqueeText) finishedBubbles.get(i);
                if (!widget.running) {
                    finishedBubbles.remove(i);
                }
            }
        }
    }

    @Override
    public final void dispose() {
        activeBubbles.clear();
        activeBubbles = null;

        finishedBubbles.clear();
        finishedBubbles = null;

        // Bubbles are disposed only through the pool; the two lists hold the same objects and are
        // just cleared.
        for (MarqueeText messageScroller : (ArrayList<MarqueeText>) pool) {
            messageScroller.dispose();
        }

        pool.clear();
        pool = null;
        instance = null;
    }
}
