/*
 * Wraps a sprite set held in atlas, looking sprites up by index, fetching their actions, and
 * loading or disposing sprites; subclasses supply loadAnimation and must assign atlas before any
 * lookup.
 */
package com.talvebex.matrix.animation;

import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.ui.animation.AnimationSet;

public abstract class AnimationManager extends AnimationBase {

	protected AnimationSet atlas;

	public final AnimationSet getAtlas() {
		return atlas;
	}
	
	private Font getFrame(int index) {
		return atlas.getSprites()[index];
	}
    
    public Object getAction(int modelID, int actionID) {
    	return getFrame(modelID).getAction(actionID);
    }

	public abstract boolean loadAnimation(short animID2Animation);
		
    /**
     * Loads only into an empty slot and returns false only when loading throws, so an already
     * filled slot counts as success.
     */
    public final boolean addAnimation(String path, short newAnimID2Animation) {
    	if (getFrame(newAnimID2Animation) == null) {
    		try {
    			atlas.loadSprite(path, newAnimID2Animation);
    		} catch (Exception e) {
    			return false;
    		} 
    	} 
    	return true;
    }
    
    public void disposeAnimation(short animationToDispose) {
    	atlas.disposeSprite(animationToDispose);
    }

}
