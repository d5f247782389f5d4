/*
 * Action base with an enabled flag and the render-state scene, which is read from GameApi when the
 * action is created.
 */
package com.talvebex.matrix.script;

import com.talvebex.matrix.scene.GameScene;
import com.talvebex.matrix.engine.GameApi;

/**
 * TimedAction
 */
public abstract class TimedAction extends Action
{
  protected boolean enabled;

  protected GameScene state = GameApi.getInstance().getRenderState();
}
