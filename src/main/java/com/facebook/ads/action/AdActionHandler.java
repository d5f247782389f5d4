/*
 * Callback contract for an ad action: start, click on a view, action with an error reporter,
 * adapter error, and finish.
 */
package com.facebook.ads.action;

import android.view.View;

import com.facebook.ads.ErrorReporter;
import com.facebook.ads.internal.adapters.AdapterError;

public interface AdActionHandler {
    void onAction(ErrorReporter errorReporter);

    void onClick(View view);

    void onError(AdapterError error);

    void onFinish();

    void onStart();
}
