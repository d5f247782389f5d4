/*
 * Pans the view from the current screen centre to a target point over a fixed number of updates,
 * then switches to scene 1. setTarget must run before init, because init divides the distance by
 * steps.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.world.tilemap.TileMap;

public class MovePhase extends StepPhase {

	private int targetX;
	private int targetY;
	private int steps;
	private float posX;
	private float posY;
	private float stepX;
	private float stepY;

	public final void setTarget(int x, int y, int duration) {
		targetX = x;
		targetY = y;
		steps = duration;
		// A zero or negative duration is clamped to one, so the pan still finishes, in a single
		// step.
		if (steps <= 0) {
			steps = 1;
		}
	}

	@Override
	public final void init() {
		super.init();

		posX = TileMap.getCameraX() + (TileMap.getScreenWidth() >> 1);
		posY = TileMap.getCameraY() + (TileMap.getScreenHeight() >> 1);

		// Per-step increments: a centre of 100 and a target of 160 over 4 steps gives 15 per step.
		float x = (float) (targetX - posX);
		float y = (float) (targetY - posY);
		stepX = x / (float) steps;
		stepY = y / (float) steps;
	}

	@Override
	public final void update() {
		if (steps == 0) {
			GameEngine engine = GameApi.getInstance();
			engine.switchScene(1);
		} else {
			steps--;

			posX += stepX;
			posY += stepY;

			// Position stays in float so fractional steps add up, and only the view call truncates
			// it.
			controller.moveView((int) posX, (int) posY);

			controller.updateDirtyObjects();
			controller.rebuildDrawQueue();
		}
	}
}
