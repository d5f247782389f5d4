/*
 * Keeps every AnimationSet created through loadSet in one list so they can be disposed together.
 * initialize hands the manager to the inherited register method, and dispose tears down each
 * tracked set.
 */
package com.talvebex.matrix.ui.animation;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manages animation sets loaded from resource paths.
 */
public final class AnimationManager extends AnimationBase {
    private List sets;

    public AnimationManager() {
        sets = new ArrayList();
    }

    public final AnimationSet loadSet(String path) {
        AnimationSet set = new AnimationSet(path);
        sets.add(set);
        return set;
    }

    @Override
    public final void initialize(GameEngine engine) {
        register(this);
    }

    @Override
    public final void onNotify(Object obj) {
    }

    @Override
    public final void dispose() {
        Iterator it = sets.iterator();
        while (it.hasNext()) {
            ((AnimationSet) it.next()).dispose();
        }
        sets.clear();
        // With the list nulled, loadSet must not be called after dispose.
        sets = null;
    }
}
