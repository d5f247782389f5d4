package com.talvebex.matrix.ui.animation;

import com.talvebex.lifecycle.RefreshListener;

/**
 * Base class that holds a reference to an {@link AnimationSet}.
 */
public abstract class AnimationHolder implements RefreshListener {
    /**
     * The holder neither creates nor disposes this set.
     */
    private AnimationSet animationSet;

    public final AnimationSet getAnimationSet() {
        return animationSet;
    }

    public final void setAnimationSet(AnimationSet set) {
        animationSet = set;
    }
}
