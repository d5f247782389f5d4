/*
 * An interpolation task that, when applied, pushes the recorder's current map to the renderer,
 * releases it and clears the recorder's reference, ignoring every interpolation argument; once
 * cleared, further applications do nothing.
 */
package com.talvebex.matrix.PoUV.scene;

import com.talvebex.matrix.interpolation.Interpolatable;
import com.talvebex.matrix.interpolation.InterpolatorTask;

final class SceneCleanupListener extends InterpolatorTask {
    final GameRecorder gameRecorder;

    SceneCleanupListener(GameRecorder gameRecorder) {
        super();
        this.gameRecorder = gameRecorder;
    }

    @Override
    public final void apply(Interpolatable target, float from, float to, int mode) {
        if (gameRecorder.currentEffect != null) {
            gameRecorder.currentEffect.pushToRenderer();
            gameRecorder.currentEffect.release();
            gameRecorder.currentEffect = null;
        }
    }
}
