/*
 * Declares get and set access to an array of AnimationBase objects.
 */
package com.talvebex.matrix.animation;

import com.talvebex.lifecycle.RefreshListener;

public interface AnimationSet extends RefreshListener {
	
	public void setAnimations(AnimationBase animations[]);
	
	public AnimationBase[] getAnimations();
	
}
