/*
 * Loads scripts by index through the asset loader and caches each one, so later requests reuse the
 * same Script. The factory has to be set before the first load, because every trigger read asks
 * the manager for it to build conditions and actions. dispose releases every cached script and
 * then the factory.
 */
package com.talvebex.matrix.conditions;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ScriptManager extends AnimationBase {
    private NodeFactory factory;
    private HashMap cache = new HashMap();
    
    @Override
    public final void onNotify(Object event) {
    }

    @Override
    public final void initialize(GameEngine engine) {
        super.register(this);
    }

    @Override
    public final void dispose() {
        Iterator it = cache.entrySet().iterator();

        while (it.hasNext()) {
            Script script = (Script)((Map.Entry)it.next()).getValue();
            script.release();
        }
        cache.clear();
        cache = null;

        factory.release();
        factory = null;
    }
    
    /**
     * Loads a script once and caches it; returns null when loading fails.
     */
    public final Script loadScript(short animationIndex) {

        Script script = null;

        try {
            script = (Script)cache.get(animationIndex);

            if (script == null) {
                String src = AssetLoader.buildPath(new StringBuilder(), animationIndex).toString();
                InputStream is = AssetLoader.openStream(src);
                DataInputStream dis = new DataInputStream(is);

                try {
                    script = new Script(this);
                    script.read(dis);
                } finally {
                    // Closing in finally frees the stream even when reading throws.
                    dis.close();
                }
                // Caching only after a full read means a failed load stores nothing and is tried
                // again on the next call.
                cache.put(animationIndex, script);
            }
        } catch (Exception e) {
            // Any error while opening or reading yields null instead of propagating to the caller.
            e.printStackTrace();
            script = null;
        }

        return script;
    }

    /**
     * @return NodeFactory
     */
    public final NodeFactory getFactory() {
        return factory;
    }

    /**
     * Sets the factory.
     * @param factory The factory to set
     */
    public final void setFactory(NodeFactory factory) {
        this.factory = factory;
    }
}
