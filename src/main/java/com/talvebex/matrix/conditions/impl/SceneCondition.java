package com.talvebex.matrix.conditions.impl;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * SceneCondition — tests the active scene ID against a constant.
 *
 * Parameter block layout (3 bytes):
 *   [0]    sceneFlag - relation operator
 *   [1..2] sceneId   - scene ID to compare against
 */
public class SceneCondition extends ConditionItem {
	private byte sceneFlag; /* relation operator */
	private short sceneId;

	public SceneCondition() {
	}

	public final boolean check(final GameActor actor) {
		return Compare.compare(GameApi.getInstance().getSceneAddin().getCurSceneId(), this.sceneFlag, this.sceneId);
	}

	public final void read(final DataInputStream input) throws IOException {
		this.sceneFlag = input.readByte();
		this.sceneId = input.readShort();
	}

	public String toString() {
		return super.toString();
	}

}
