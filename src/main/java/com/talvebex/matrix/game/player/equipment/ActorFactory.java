package com.talvebex.matrix.game.player.equipment;

import com.talvebex.matrix.PoUV.scene.Scene;

/**
 * display is passed through unchanged to the concrete GameActor the implementation builds.
 */
public interface ActorFactory {
	/**
	 * 创建一个 GameActor。
	 * @param scene
	 * @param display
	 */
	GameActor create(Scene scene, short display);
}
