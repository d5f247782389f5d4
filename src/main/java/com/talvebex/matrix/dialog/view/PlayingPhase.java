/*
 * Free-play phase: each update only advances controller effects, and exit clears update flags and
 * deactivates whichever of the scene's main and capture buffers exist. The scene is fetched once
 * at construction and dropped on release.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.scene.GameScene;

public class PlayingPhase extends AbstractPhase {

	private GameScene panel;

	public PlayingPhase() {
		panel = GameApi.getInstance().getRenderState();
	}

	@Override
	public final void init() {
	}

	@Override
	public final void update() {
		controller.updateEffects();
	}

	@Override
	public final void exit() {
		controller.clearUpdateFlags();
		if (panel.mainBuffer != null) {
			panel.mainBuffer.setActive(false);
		}

		if (panel.captureBuffer != null) {
			panel.captureBuffer.setActive(false);
		}
	}

	@Override
	public final void release() {
		panel = null;
	}

}
