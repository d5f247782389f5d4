/*
 * Animates a value from start to target in equal steps and applies it on each update to the render
 * state's normal or capture activation at a fixed origin. It switches to scene 1 on reaching the
 * target.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.scene.GameScene;

public class TweenPhase extends StepPhase {

	private float current;
	private float step;

	private int originX, originY;
	private byte target;
	private byte mode;

	public final void configure(int centerX, int centerY, byte start,
			byte algorithmID, short end, byte trajectoryID) {
		originX = centerX;
		originY = centerY;
		mode = trajectoryID;

		current = (float) start;
		target = algorithmID;
		// Step is the range divided by end; a start of 0, a target of 10 and an end of 5 give 2
		// per update.
		float range = (float) (target - start);
		step = range / end;
	}

	@Override
	public final void update() {
		GameEngine engine = GameApi.getInstance();
		// The stop test follows the sign of step, so it handles both rising and falling ranges; it
		// checks before adding, so the last applied value can pass the target by less than one
		// step.
		if (step > 0.0) {
			if (current >= (float) target) {
				engine.switchScene(1);
				return;
			}
		} else {
			if (current <= (float) target) {
				engine.switchScene(1);
				return;
			}
		}

		current += step;
		GameScene scene = engine.getRenderState();
		// Mode 0 drives activate and mode 1 drives activateCapture; any other mode only advances
		// the value.
		switch (mode) {
		case 0:
			scene.activate(originX, originY, current);
			break;
		case 1:
			scene.activateCapture(originX, originY, current);
			break;
		}

		controller.updateDirtyObjects();
	}

}
