/*
 * Page view that installs a context-menu listener on the WebView when enabled. On cleanup it
 * deletes the plain files found directly in the entry's cache directory.
 */
package com.talvebex.vertex.sorting.pageview;

import android.webkit.WebView;

import com.talvebex.vertex.entry.Entry;

import java.io.File;

public class ContextMenuPageView extends BasePageView {

    public ContextMenuPageView(Entry entry, WebDialog host, WebView webView) {
        super(entry, host, webView);
    }

    @Override
    protected final void bindControls() {
        WebView webView = getWebView();
        if (enabled){
            webView.setOnCreateContextMenuListener(new ContextMenuListener(this));
        }
    }

    @Override
    protected final void cleanup() {
        // Only top-level regular files are deleted; subdirectories and their contents are kept.
        for (File file : getEntry().getCacheDir().listFiles()) {
            if (file.isFile()){
                file.delete();
            }
        }
    }

}
