/*
 * A NullActorState whose update, copyFrom and clone do nothing, whose save layout is null, and
 * which, through its base, accepts no entity.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.matrix.PoUV.scene.Scene;

/**
 * 在任何操作下都不进行任何动作的游戏对象。
 */
public final class NoOpActorState extends NullActorState {
	
	public NoOpActorState(Scene owner) {
		super(owner);
	}
	
	@Override
	public final void update() {
		
	}

	@Override
	public final byte[][] getSaveLayout() {
		return null;
	}

    @Override
    public final Object clone() {
        return null;
    }
	
	@Override
	public final void copyFrom(GameActor source) {
		
	}
}
