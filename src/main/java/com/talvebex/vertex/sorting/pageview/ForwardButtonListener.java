/*
 * Moves the given web view forward one page when the attached view is clicked, and does nothing
 * when there is nothing ahead in history.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.View;
import android.webkit.WebView;

final class ForwardButtonListener implements View.OnClickListener {
    final ControlledPageView parent;
    final WebView webView;


    ForwardButtonListener(ControlledPageView webHandler, WebView webView) {
        super();
        parent = webHandler;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v)
    {
        if (webView.canGoForward())
        {
            webView.goForward();
        }
    }
}
