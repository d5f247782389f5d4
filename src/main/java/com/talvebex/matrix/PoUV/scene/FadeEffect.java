/*
 * Runs one screen transition over a MapLayer. configure stores a mode and two timings, and
 * updateNonRendered resets the frame counter and sets the starting value for that mode. advance is
 * then called once per frame and returns false when the transition is over, while render draws the
 * layer plus the overlay for the current value. Modes 1 and 2 hand the work to the layer's own
 * effect and end when it is idle; modes 3 to 6 step the brightness field by step each frame and
 * stop at a limit or after duration2 frames.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.matrix.world.tilemap.TileMap;
import com.talvebex.platform.graphics.Graphics;

public final class FadeEffect
    extends MapLayer
{
    /**
     * Selects the transition; mode 0 ends on the first advance and renders the layer over a
     * cleared screen.
     */
    private byte mode;
    private int elapsed;
    private short step;
    private short duration2;
    private int brightness;

    public FadeEffect(Scene scene, GameRecorder game) {
        super(scene, game);
    }

    /**
     * duration1 becomes the per-frame change in brightness, and duration2 becomes the frame limit
     * counted by elapsed.
     */
    public final void configure(byte mode, short duration1,
            short duration2) {
        this.mode = mode;
        step = duration1;
        this.duration2 = duration2;
    }

    public final void updateNonRendered() {
        elapsed = 0;
        int height;
        switch (mode) {
            case 1:
                setEffect(1, step,
                        duration2, (byte) 1);
                break;
            case 2:
                setEffect(1, step,
                        duration2, (byte) 1);
                break;
            case 3:
                brightness = 0;
                break;
            case 4:
                // Only starts from half the screen height when no bars remain; otherwise the bars
                // shrink from the height they already have.
                if (brightness <= 0) {
                    height = TileMap.getScreenHeight() >> 1;
                    brightness = height;
                }
                break;
            case 5:
                if (brightness <= 0) {
                    brightness = 0;
                }
                break;
            case 6:
                brightness = 255;
        }
    }

    // modes 3 and 4 move black bars at the top and bottom, modes 5 and 6 change a full-screen alpha
    public final boolean advance() {
        updateAll();
        rebuildDrawQueue();
        elapsed++;
        switch (mode) {
            case 0:
                return false;
            case 1:
                if (isEffectIdle()) {
                    return false;
                }
                break;
            case 2:
                if (isEffectIdle()) {
                    return false;
                }
                break;
            case 3:
                int height = TileMap.getScreenHeight() >> 1;
                // Example: step 16 on a 240-pixel screen gives a limit of 120; brightness runs 16,
                // 32 and on up to 128 on the eighth call, is clamped to 120, and the call returns
                // false, unless duration2 frames are reached sooner.
                brightness = brightness + step;
                if (elapsed >= duration2 || brightness >= height) {
                    if (brightness > height) {
                        brightness = height;
                    }
                    return false;
                }
                break;
            case 4:
                brightness = brightness - step;
                if (elapsed >= duration2 || brightness <= 0) {
                    if (brightness < 0) {
                        brightness = 0;
                    }
                    return false;
                }
                break;
            case 5:
                brightness = brightness + step;
                if (elapsed >= duration2 || brightness >= 255) {
                    if (brightness > 255) {
                        brightness = 255;
                    }
                    return false;
                }
                break;
            case 6:
                brightness = brightness - step;
                if (elapsed >= duration2 || brightness <= 0) {
                    if (brightness < 0) {
                        brightness = 0;
                    }
                    return false;
                }
        }
        return true;
    }

    @Override
    public final void render(Graphics g) {
        int width;
        switch (mode) {
            case 0:
                // Falls through to the default branch, so the layer is drawn over the cleared
                // screen.
                g.clear(-1);
            default:
                super.render(g);
                break;
            case 1:
                super.render(g);
                break;
            case 2:
            	super.render(g);
                break;
            case 3: {
        		super.render(g);
                g.setColor(0xFF000000);
                width = TileMap.getScreenWidth();
                int height = TileMap.getScreenHeight();
                // Each bar is brightness pixels tall, one from the top edge and one ending at the
                // bottom edge, so at half the screen height the two meet and cover it.
                g.fillRect(0, 0, width, brightness);
                g.fillRect(0, height - brightness,
                		width, brightness);
                break;
            }
            case 4: {
            	super.render(g);
                g.setColor(0xFF000000);
                width = TileMap.getScreenWidth();
                int height = TileMap.getScreenHeight();
                g.fillRect(0, 0, width, brightness);
                g.fillRect(0, height - brightness,
                		width, brightness);
                break;
            }
            case 5:
            case 6: {
            	super.render(g);
                width = TileMap.getScreenWidth();
                int height = TileMap.getScreenHeight();
                // brightness is the alpha from 0 to 255 for a full-screen fill; setAlpha makes it
                // black.
                g.setAlpha(brightness);
                g.fillRect(0, 0, width, height);
            }
        }
    }
}
