/*
 * Keeps every link inside the web view and shows the shared progress bar when navigation starts;
 * ProgressChromeClient hides it again when loading finishes.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

final class PageLoadClient extends WebViewClient {
    final WebConfigurer webHandler;
    final ProgressBar progressBar;

    PageLoadClient(WebConfigurer webHandler, ProgressBar progressBar) {
        super();
        this.webHandler = webHandler;
        this.progressBar = progressBar;
    }

    @Override
    public final void onReceivedError(WebView myBrowser, int errorCode, String description, String failingUrl)
    {
        // Any load error stops loading, so the failing page is left as far as it got.
        myBrowser.stopLoading();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        progressBar.setVisibility(View.VISIBLE);
        // Loads through the view itself, so a MarketAwareWebView still routes store links;
        // returning true stops WebView from also handling the URL.
        view.loadUrl(url);
        return true;
    }
}
