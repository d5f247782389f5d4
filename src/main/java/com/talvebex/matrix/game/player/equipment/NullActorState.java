/*
 * Base for actors that take in and copy nothing: accepts is final and always returns false, clone
 * returns null and copyFrom is empty, though subclasses may override clone and copyFrom.
 */
package com.talvebex.matrix.game.player.equipment;

import com.talvebex.matrix.PoUV.scene.Scene;

/**
 * 不复制、不接受任何对象的游戏对象基类。
 */
public abstract class NullActorState extends GameActor {
	
	public NullActorState(Scene owner) {
		super(owner);
	}
	
	@Override
	public byte[][] getSaveLayout() {
		// The layout keeps only the main layer; slot two is null and slots three and four are
		// empty arrays.
		return new byte[][] {
				this.mainLayer, null, new byte[0], new byte[0]
		};	
	}

	@Override
	public final boolean accepts(GameActor entity, byte entityType) {
		return false;
	}

    @Override
    public Object clone() {
        return null;
    }

	@Override
	public void copyFrom(GameActor source) {
		
	}
}
