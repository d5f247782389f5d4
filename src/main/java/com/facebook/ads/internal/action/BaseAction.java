/*
 * Abstract base for ad actions that keeps a context, a request queue and a token for subclasses,
 * which supply execute and the action type.
 */
package com.facebook.ads.internal.action;

import android.content.Context;

import com.facebook.ads.internal.request.RequestQueue;
import com.facebook.ads.internal.types.AdResult;

public abstract class BaseAction {
    protected final Context context;
    protected final RequestQueue listener;
    protected final String token;

    public BaseAction(Context context, RequestQueue requestQueue, String token) {
        this.context = context;
        this.listener = requestQueue;
        this.token = token;
    }

    public abstract void execute();

    @Deprecated
    public abstract AdResult getActionType();

    /**
     * Returns null by default; subclasses that perform work override it to report their outcome.
     */
    public com.facebook.ads.internal.zwo.l7D5 getResult() {
        return null;
    }
}
