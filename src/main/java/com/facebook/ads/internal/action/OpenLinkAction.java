/*
 * Opens the URI carried in the "link" query parameter of the stored URI, passing along the token.
 * Dispatching the result runs that open through getResult and hands its outcome, together with the
 * tracking map, to the inherited handleResult.
 */
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.request.RequestQueue;
import com.facebook.ads.internal.types.AdResult;
import com.facebook.ads.internal.util.links.LinkOpener;

import java.util.Map;

class OpenLinkAction extends LinkAction {
    private static final String TAG = OpenLinkAction.class.getSimpleName();
    private final Uri uri;
    private final Map trackingData;

    OpenLinkAction(Context context, RequestQueue requestQueue, String token, Uri uri, Map trackingData, ActionTracker actionTracker) {
        super(context, requestQueue, token, actionTracker);
        this.uri = uri;
        this.trackingData = trackingData;
    }

    @Override
    final void dispatchResult() {
        // getResult does the actual opening, so each dispatch opens the link again.
        handleResult(this.trackingData, getResult());
    }

    @Override
    public final com.facebook.ads.internal.zwo.l7D5 getResult() {
        // Null is the success outcome; only a failure sets a value.
        com.facebook.ads.internal.zwo.l7D5 linkError = null;
        try {
            new LinkOpener();
            // If "link" is absent the parameter is null and Uri.parse throws a
            // NullPointerException, which the catch below turns into CANNOT_OPEN.
            LinkOpener.open(this.context, Uri.parse(this.uri.getQueryParameter("link")), this.token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to open link url: " + this.uri.toString(), e);
            linkError = com.facebook.ads.internal.zwo.l7D5.CANNOT_OPEN;
        }
        return linkError;
    }

    @Override
    public final AdResult getActionType() {
        return AdResult.OPEN_LINK;
    }
}
