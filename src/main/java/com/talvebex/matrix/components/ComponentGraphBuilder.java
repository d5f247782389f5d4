/*
 * Builds a fixed set of engine subsystems and then links them. getAnimations creates one object
 * per classTable entry in table order, and setAnimations hands some of those objects to others
 * through initialize. The two methods share nothing but the index layout of classTable.
 * setAnimations therefore needs the array produced by getAnimations, and the table order must stay
 * in step with the indices hard-coded there.
 */
package com.talvebex.matrix.components;

import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.AnimationManager;
import com.talvebex.matrix.conditions.ScriptManager;
import com.talvebex.matrix.gamedata.GameDataBase;
import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.animation.data.LayeredAnimation;
import com.talvebex.matrix.mesh.ModelSet;
import com.talvebex.matrix.ui.resources.ResourceCache;
import com.talvebex.matrix.PoUV.scene.Scene;
import com.talvebex.matrix.script.ScriptEngine;
import com.talvebex.matrix.scene.GameScene;
import com.talvebex.matrix.localization.LocalizedStrings;
import com.talvebex.matrix.tilemap.TileMapLayer;
import com.talvebex.matrix.ui.timer.TimerManager;
import com.talvebex.matrix.animation.update.Updater;
import com.talvebex.matrix.ui.widget.UiManager;

public final class ComponentGraphBuilder implements AnimationSet {
	private Class[] classTable = { LocalizedStrings.class, AnimationManager.class, UiManager.class, TileMapLayer.class, GameDataBase.class, ScriptEngine.class,
			Scene.class, ScriptManager.class, LayeredAnimation.class, ModelSet.class, ScriptHost.class, Updater.class, ResourceCache.class,
			com.talvebex.matrix.ui.listeners.ScriptManager.class, GameScene.class, TimerManager.class,};

	@Override
	public final AnimationBase[] getAnimations() {
		// A class that fails to instantiate leaves its slot null while the loop continues. If that
		// slot later receives initialize in setAnimations, the call throws NullPointerException.
		final AnimationBase[] items = new AnimationBase[this.classTable.length];
		for (int i = 0; i < this.classTable.length; ++i) {
			final Class cls = this.classTable[i];
			try {
				items[i] = (AnimationBase) cls.newInstance();
			} catch (InstantiationException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex2) {
				ex2.printStackTrace();
			}
		}
		return items;
	}

	// Wires the created instances to each other by their index in classTable.
	@Override
	public final void setAnimations(final AnimationBase[] items) {
		// Slot 6 is given to seven objects. Slots 1 and 10 receive three objects each, and slot 12
		// receives two. Slots 2 and 13 are given to each other, as are slots 6 and 9. Slots 0, 11
		// and 14 take no part in the wiring.
		items[7].initialize(items[6]);
		items[3].initialize(items[6]);
		items[8].initialize(items[6]);
		items[5].initialize(items[6]);
		items[9].initialize(items[6]);
		items[1].initialize(items[6]);
		items[12].initialize(items[6]);
		items[1].initialize(items[4]);
		items[6].initialize(items[9]);
		items[13].initialize(items[2]);
		items[1].initialize(items[2]);
		items[10].initialize(items[2]);
		items[12].initialize(items[2]);
		items[2].initialize(items[13]);
		items[10].initialize(items[13]);
		items[10].initialize(items[15]);
	}

	@Override
	public final void release() {
		// Only getAnimations reads classTable, so after this call it throws NullPointerException,
		// while setAnimations still works on an array built earlier.
		this.classTable = null;
	}
}
