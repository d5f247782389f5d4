/*
 * Steps the web view back on the hardware back key while it has history; otherwise lets the key
 * pass on to normal handling.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class BackKeyListener implements View.OnKeyListener {
    final ControlledPageView owner;


    BackKeyListener(ControlledPageView hc) {
        owner = hc;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        WebView webView = (WebView)v;
        // Only the key-down event is consumed, so the matching key-up returns false; with no
        // history false is returned and the back key reaches the enclosing window, for example to
        // close a dialog.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        else
        {
            return false;
        }
    }
}
