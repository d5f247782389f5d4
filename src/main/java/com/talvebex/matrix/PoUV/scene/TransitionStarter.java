/*
 * Interpolator task that builds the layer for the map index it is given through createEffect and
 * stores it as the owner's current layer, which is null when loading fails.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.matrix.interpolation.Interpolatable;
import com.talvebex.matrix.interpolation.InterpolatorTask;

final class TransitionStarter
    extends InterpolatorTask
{
    final GameRecorder owner;

    TransitionStarter(GameRecorder game) {
        owner = game;
    }

    @Override
    public final void apply(Interpolatable param,
            float value, float dilation, int index) {
        owner.currentEffect = owner.createEffect(
                param, value, dilation, index);
    }
}
