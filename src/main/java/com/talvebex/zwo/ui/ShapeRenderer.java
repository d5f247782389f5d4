/*
 * Reports visibility, supplies an AnimationSet and builds a Frame for a state at a position and
 * size; HitTestPaintHandler calls `createAction`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.Frame;

public interface ShapeRenderer {

    boolean isVisible();

    AnimationSet getFrameSource();

    Frame createAction(Graphics graphics, ActionState state, int x, int y, float width, float height);
}
