/*
 * Base for paint callbacks: casts the second varargs element to PaintContext and forwards it with
 * the first, the target, to `onPaint`.
 */
package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;

public abstract class PaintHandler implements Callback {

    @Override
    public final void invoke(Object... params) {
        PaintContext event = (PaintContext) params[1];
        onPaint(params[0], event);
    }

    public abstract void onPaint(Object target, PaintContext event);
}
