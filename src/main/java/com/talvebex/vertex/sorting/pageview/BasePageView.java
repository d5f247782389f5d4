/*
 * Base for page views that keep an entry, a host dialog and a WebView and start out enabled.
 * Subclasses supply bindControls and cleanup and reach the stored objects through the final
 * getters.
 */
package com.talvebex.vertex.sorting.pageview;

import android.webkit.WebView;

import com.talvebex.vertex.entry.Entry;

public abstract class BasePageView {

    /**
     * Set to true in the constructor; subclasses check it in bindControls to decide whether
     * listeners and buttons are wired.
     */
    protected boolean enabled;
    private WebView webView;
    private WebDialog host;
    private Entry entry;

    public BasePageView(final Entry entry, final WebDialog host, final WebView webView) {
        this.entry = entry;
        this.webView = webView;
        this.enabled = true;
        this.host = host;
    }

    protected final WebView getWebView() {
        return this.webView;
    }

    protected final WebDialog getHost() {
        return this.host;
    }

    protected final Entry getEntry() {
        return this.entry;
    }

    protected abstract void cleanup();

    protected abstract void bindControls();
}
