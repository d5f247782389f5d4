/*
 * Phase that, on each update, rebuilds the sorted list and draw queue and advances the scene's
 * script engine, going back to the last scene once advance reports true. init fetches the engine
 * from the controller's host, so it must run before update.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptEngine;

public class StepPhase extends AbstractPhase {

	protected ScriptEngine painter;
	private Action view;

	@Override
	public void init() {
		painter = controller.getHost().getAnimationScene();
	}

	@Override
	public void update() {
		// A disposed controller skips all work, including the scene switch.
		if (!controller.isDisposed()) {
			controller.rebuildSortedList();
			controller.rebuildDrawQueue();

			if (painter.advance()) {
				GameApi engine = GameApi.getInstance();
				engine.switchScene(engine.lastScene);
			}
		}
	}

	@Override
	public final void exit() {
	}

	@Override
	public void release() {
		painter = null;
		view = null;
	}

}
