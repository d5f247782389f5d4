/*
 * Base for scene phases: it holds the MapLayer controller that subclasses drive, leaves init,
 * update and exit to them, and draws by handing the graphics to the controller.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.platform.graphics.Graphics;
import com.talvebex.base.state.PhaseHandler;
import com.talvebex.matrix.PoUV.scene.MapLayer;

public abstract class AbstractPhase implements PhaseHandler {

	protected MapLayer controller;

	/**
	 * Must be called before dispatch or any subclass step, since they all use controller.
	 */
	public final void setController(MapLayer controller) {
		this.controller = controller;
	}

	public abstract void init();

	public abstract void update();

	public abstract void exit();

	public void dispatch(Graphics g) {
		controller.render(g);
	}

}
