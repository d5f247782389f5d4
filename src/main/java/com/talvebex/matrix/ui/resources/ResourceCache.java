/*
 * Reads a name-to-index table during initialize, then loads each indexed drawable as a template on
 * first request and hands out copies of it. acquire reuses a matching copy that is not in use,
 * resetting it, and otherwise makes and tracks a new copy. find returns any matching copy, in use
 * or not, and getByName returns the template itself. dispose frees both templates and copies.
 */
package com.talvebex.matrix.ui.resources;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.platform.scene.nodes.Drawable;
import com.talvebex.queues.drawing.factory.DrawableFactory;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ResourceCache extends AnimationBase {
    /**
     * Static, so the path prefix built by the first loadEntry call on any instance is reused as
     * the key for every later load.
     */
    private static String key = null;
    private Drawable[] entries;
    /**
     * Every copy handed out by acquire, kept so idle copies can be reused and all of them can be
     * disposed.
     */
    private List loaded = new ArrayList();
    private HashMap indexByName = new HashMap();

    @Override
    public final void onNotify(Object obj) {
    }

    @Override
    public final void initialize(GameEngine engine) {
        StringBuilder sb = new StringBuilder();
        sb = AssetLoader.appendIndexPath(sb);
        String resourcePath = sb.toString();
        sb.delete(0, sb.length());

        try {
            java.io.InputStream stream = AssetLoader.openStream(resourcePath);
            java.io.DataInputStream dis = new java.io.DataInputStream(stream);
            try {
            int count = dis.readInt();

            // A count of zero or less leaves entries null; a name seen twice keeps the index of
            // its last occurrence.
            if (count > 0) {
                entries = new Drawable[count];
                for (int i = 0; i < count; i++) {
                    String name = dis.readUTF();
                    indexByName.put(name, i);
                }
            }

            } finally {
                dis.close();
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration happens even when reading the index failed.
        super.register(this);
    }

    public final Drawable acquireByName(String name) {
        Integer index = (Integer) indexByName.get(name);
        if (index != null) {
            return acquire(index.intValue());
        }
        return null;
    }

    /**
     * Acquiring index 3 twice while the first copy is still in use creates two copies; once one is
     * no longer in use, the next acquire resets it and returns it.
     */
    public final Drawable acquire(int index) {
        Drawable entry = loadEntry(index);
        if (entry != null) {
            Iterator it = loaded.iterator();
            while (it.hasNext()) {
                Drawable existing = (Drawable) it.next();
                if (!existing.isInUse() && existing.matches(entry)) {
                    existing.reset();
                    return existing;
                }
            }
            Drawable newEntry = DrawableFactory.copyOf(entry);
            loaded.add(newEntry);
            return newEntry;
        }
        return null;
    }

    public final Drawable find(int index) {
        Drawable entry = loadEntry(index);
        if (entry != null) {
            Iterator it = loaded.iterator();
            while (it.hasNext()) {
                Drawable existing = (Drawable) it.next();
                if (existing.matches(entry)) {
                    return existing;
                }
            }
        }
        return null;
    }

    public final Drawable getByName(String name) {
        Integer index = (Integer) indexByName.get(name);
        if (index != null) {
            return loadEntry(index.intValue());
        }
        return null;
    }

    /**
     * A loaded template is cached in entries and returned by later calls without being reloaded.
     */
    private Drawable loadEntry(int index) {
        if (entries[index] == null) {
            StringBuilder sb = new StringBuilder();
            sb = AssetLoader.appendSegment(sb, (byte) 6);
            sb = AssetLoader.appendSegment(sb, (byte) 12);
            if (key == null) {
                key = sb.toString();
            }
            // The entry name is appended after the prefix has been captured as key, so key never
            // includes it.
            sb = AssetLoader.appendEntryName(sb, index);
            entries[index] = DrawableFactory.load(sb, key);
            sb.delete(0, sb.length());
        }
        return entries[index];
    }

    @Override
    public final void dispose() {
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null) {
                    entries[i].dispose();
                }
            }
            entries = null;
        }

        Iterator it = loaded.iterator();
        while (it.hasNext()) {
            Drawable entry = (Drawable) it.next();
            if (entry != null) {
                entry.dispose();
            }
        }
        loaded.clear();
        loaded = null;
        indexByName.clear();
        indexByName = null;
    }
}
