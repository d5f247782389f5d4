/*
 * Callback adapter that casts the second varargs element to ItemClickEvent and passes it, with the
 * first as target, to `onItemClick`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class ItemEventHandler implements Callback {

    @Override
    public final void invoke(Object... params) {
        ItemClickEvent event = (ItemClickEvent) params[1];
        onItemClick(params[0], event);
    }

    public abstract void onItemClick(Object target, ItemClickEvent event);
}
