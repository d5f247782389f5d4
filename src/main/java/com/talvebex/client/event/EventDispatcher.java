package com.talvebex.client.event;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Callbacks kept by key. A key holds either one handler (put, register, setBehaviour replace it)
 * or a list of listeners (addListener, removeListener).
 */
public final class EventDispatcher {
    private final Hashtable table = new Hashtable();

    /** Makes callback the only handler under key; null removes the key. */
    public final void put(Object key, Callback callback) {
        table.remove(key);
        if (callback != null) {
            addListener(key, callback);
        }
    }

    public final void register(Object key, Callback callback) {
        put(key, callback);
    }

    public final void setBehaviour(Object key, Callback callback) {
        put(key, callback);
    }

    /** Adds callback to the handlers under key; a null callback is ignored. */
    public final void addListener(Object key, Callback callback) {
        if (callback == null) {
            return;
        }
        List list = (List) table.get(key);
        if (list == null) {
            list = new ArrayList(1);
            table.put(key, list);
        }
        list.add(callback);
    }

    public final void removeListener(Object key, Callback callback) {
        List list = (List) table.get(key);
        if (list != null && callback != null) {
            list.remove(callback);
            if (list.isEmpty()) {
                table.remove(key);
            }
        }
    }

    public final void remove(Object key) {
        table.remove(key);
    }

    public final boolean has(Object key) {
        return table.containsKey(key);
    }

    /**
     * Calls every handler under key with (sender, event), in the order added. Handlers may change
     * the list while it runs. Returns whether any handler was called.
     */
    public final boolean fire(Object key, Object sender, Object event) {
        List list = (List) table.get(key);
        if (list == null || list.isEmpty()) {
            return false;
        }
        Object[] handlers = list.toArray();
        for (Object handler : handlers) {
            ((Callback) handler).invoke(sender, event);
        }
        return true;
    }

    public final void clear() {
        table.clear();
    }
}
