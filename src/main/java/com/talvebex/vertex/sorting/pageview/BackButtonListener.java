/*
 * Moves the given web view back one page when the attached view is clicked, and does nothing when
 * there is no history.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.View;
import android.webkit.WebView;

final class BackButtonListener implements View.OnClickListener {
    final ControlledPageView parent;
    final WebView webView;

    BackButtonListener(ControlledPageView webHandler, WebView webView) {
        super();
        parent = webHandler;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v)
    {
        if (webView.canGoBack())
        {
            webView.goBack();
        }
    }
}
