/*
 * Mirrors page load progress, from 0 to 100, on the progress bar shared with PageLoadClient.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressChromeClient extends WebChromeClient
{
    final WebConfigurer webHandler;
    final ProgressBar progressBar;

    ProgressChromeClient(WebConfigurer webHandler, ProgressBar progressBar)
    {
        super();
        this.webHandler = webHandler;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress)
    {
        progressBar.setProgress(progress);
        // Only exactly 100 hides the bar; PageLoadClient makes it visible again on the next link.
        if (progress == 100)
        {
            progressBar.setVisibility(View.GONE);
        }
    }
}
