package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ItemCondition;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * VariableCompareCondition — passes two values of the actor's custom data to the
 * actor's map layer and compares the result against an expected flag.
 *
 * Parameter block layout (7 bytes):
 *   [0..1]  itemId      - condition item id
 *   [2..3]  firstIndex  - actor.customData[firstIndex]
 *   [4..5]  secondIndex - actor.customData[secondIndex]
 *   [6]     expected    - boolean: expected map layer result
 */
@Deprecated
public class VariableCompareCondition extends ItemCondition {
	private short firstIndex;
	private short secondIndex;
	private boolean expected;

	@Override
	public final void read(final DataInputStream input) throws IOException {
		this.itemId = input.readShort();
		this.firstIndex = input.readShort();
		this.secondIndex = input.readShort();
		this.expected = input.readBoolean();
	}

	@Override
	protected final boolean test(final GameActor actor) {
		final MapLayer mapLayer = actor.getMapLayer();
		final int x = actor.customData[this.firstIndex];
		final int y = actor.customData[this.secondIndex];
		return this.expected == mapLayer.isBlockedAt(x, y);
	}
}
