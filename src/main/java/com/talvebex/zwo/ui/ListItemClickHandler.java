/*
 * Callback adapter that casts the second varargs element to ListItemEvent and forwards it, with
 * the first as target, to `onListItemClick`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class ListItemClickHandler implements Callback {
    @Override
    public final void invoke(Object... params) {
        ListItemEvent event = (ListItemEvent) params[1];
        onListItemClick(params[0], event);
    }

    public abstract void onListItemClick(Object target, ListItemEvent event);
}
