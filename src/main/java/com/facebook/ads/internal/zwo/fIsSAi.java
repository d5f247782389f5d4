/*
 * Action that reads a priority and a type from its URI's query parameters and passes them, with
 * the token and the stored map, to the listener's zac callback. It reports no action type.
 */
package com.facebook.ads.internal.zwo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.ads.internal.request.RequestQueue;
import com.facebook.ads.internal.biIm.sjSnQ0TSX;

import java.util.Map;

class fIsSAi extends com.facebook.ads.internal.action.BaseAction {

    private static final String f = fIsSAi.class.getSimpleName();

    private final Uri KVa;
    private final Map EXW8;

    fIsSAi(
            final Context context,
            final RequestQueue requestQueue,
            final String id,
            final Uri keyword,
            final Map searchString) {
        super(context, requestQueue, id);
        this.KVa = keyword;
        this.EXW8 = searchString;
    }

    @Override
    public final com.facebook.ads.internal.types.AdResult getActionType() {
        return null;
    }

    @Override
    public final void execute() {
        // Falls back to IMMEDIATE when the priority parameter is missing or invalid.
        sjSnQ0TSX priority = sjSnQ0TSX.IMMEDIATE;
        String priorityValue = KVa.getQueryParameter("priority");
        if (!TextUtils.isEmpty(priorityValue)) {
            try {
                // The number is an index into the enum's declared order, so "1" selects the second
                // constant; a non-number or out-of-range index throws and leaves IMMEDIATE.
                priority = sjSnQ0TSX.values()[Integer.valueOf(priorityValue)];
            } catch (Exception e) {
                // NOOP
            }
        }
        // A missing type parameter is passed on as null.
        listener.zac(token, EXW8, KVa.getQueryParameter("type"), priority);
    }
}
