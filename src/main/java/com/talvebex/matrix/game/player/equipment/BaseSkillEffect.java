/*
 * Draws an effect sprite for an actor at x = properties[0], with a second value, animX, that lags
 * behind when x falls and then slides down to it. setRules loads the sprite data and, when it
 * carries a frame id, builds a new frame buffer and resets the counters. draw advances the slide
 * each frame, paints only when renderMode is 0, and stores x in lastX so the next draw can detect
 * a drop. release frees the buffer.
 */
package com.talvebex.matrix.game.player.equipment;

public abstract class BaseSkillEffect extends GameActor {
    protected byte renderMode;
    private float stepSize;
    private int animX;
    private int lastX;
    protected short repeatCount;
    private com.talvebex.matrix.ui.animation.FrameBuffer frameBuffer;
    private short frameCounter;
    private com.talvebex.matrix.gamedata.CompositeSprite effectData;

    protected BaseSkillEffect(com.talvebex.matrix.PoUV.scene.Scene scene) {
        super(scene);
    }

    protected final void setRules(com.talvebex.matrix.gamedata.EnemyData data) {
        effectData = data.getTarget();

        if (effectData != null) {
            renderMode = effectData.getKind();

            // A frame id of -1 keeps the current buffer, counters and animX.
            if (effectData.getFrameId() != -1) {
                if (frameBuffer != null) {
                    frameBuffer.release();
                    frameBuffer = null;
                }

                frameBuffer = new com.talvebex.matrix.ui.animation.FrameBuffer(effectData.getData());
                frameCounter = 0;
                stepSize = 0.0F;
                repeatCount = 0;
                // Starting lastX and animX at the current x means no slide begins until x actually
                // drops.
                lastX = animX = properties[0];
            }
        } else {
            // With no sprite data, renderMode 2 keeps draw from painting anything.
            renderMode = 2;
        }
    }

    protected final void clampHp() {
        animX = properties[0];
    }

    @Override
    public final void draw(com.talvebex.platform.graphics.Graphics g, int cameraX, int cameraY) {
        super.draw(g, cameraX, cameraY);

        int x = properties[0];
        int y = properties[1];

        boolean hasEffect;
        if (effectData != null && effectData.getSheet() != null)
            hasEffect = true;
        else
            hasEffect = false;

        if (hasEffect) {
            // A drop in x since the last draw restarts the delay and sets stepSize so the gap
            // closes in spanY steps. For example, animX 100, x 70 and spanY 10 give 3.0, so after
            // spanX delay draws animX goes 97, 94 and so on, and is then snapped to 70.
            if (lastX > x) {
                frameCounter = 0;
                repeatCount = 0;

                short spanY;
                if ((spanY = effectData.getSpanY()) > 0)
                    stepSize = ((float) (animX - x)) / spanY;
            }

            short anchorX;
            // For kind 1 with a non-negative anchorX, once anchorX draws have been counted,
            // renderMode becomes 1 and this method stops painting.
            if (((anchorX = effectData.getAnchorX()) >= 0)
                    && effectData.getKind() == 1) {
                if (repeatCount < anchorX)
                    repeatCount++;
                else
                    renderMode = 1;
            }

            if (stepSize == 0.0F)
                animX = x;
            else if (frameCounter < effectData.getSpanX())
                frameCounter++;
            else {
                // animX is an int, so each step truncates the result.
                animX -= stepSize;

                if (stepSize > 0.0F) {
                    if (animX <= x) {
                        animX = x;
                        stepSize = 0.0F;
                    }
                }
            }
        }

        if (renderMode == 0) {
            if (hasEffect) {
                int drawX = stateArray[7] - cameraX;
                int drawY = stateArray[8] - cameraY - effectData.getOffsetY();
                effectData.drawLeft(g, frameBuffer, drawX, drawY);
                effectData.drawBottom(g, frameBuffer, drawX, drawY, animX, y);
                effectData.drawTop(g, frameBuffer, drawX, drawY, x, y);
                effectData.drawRight(g, frameBuffer, drawX, drawY);
            } else
                effectData.drawScaled(g, this, cameraX, cameraY);
        }

        lastX = x;
    }

    @Override
    public final void release() {
        super.release();

        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }

        effectData = null;
    }
}
