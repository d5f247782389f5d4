/*
 * On a context-menu request for a web view, casts the view to WebView and reads the hit-test
 * result for the touched point.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

final class ContextMenuListener implements View.OnCreateContextMenuListener {
    final ContextMenuPageView owner;

    ContextMenuListener(ContextMenuPageView va) {
        super();
        owner = va;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        WebView webView = (WebView)v;
        WebView.HitTestResult result = webView.getHitTestResult();
    }

}
