/*
 * Shape renderer that can also build a Frame for a screen state at a given position and size,
 * optionally flipped.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.zwo.ui.ActionState;
import com.talvebex.zwo.ui.ShapeRenderer;

public interface SpriteFactory extends ShapeRenderer {

	Frame createSprite(Graphics g, ActionState screen, int x, int y, float width, float height, boolean isFlipped);
}
