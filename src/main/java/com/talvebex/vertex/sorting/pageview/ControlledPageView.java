/*
 * Page view that, when enabled, sends WebView key events to a back-key listener and wires back,
 * forward and close buttons found in the host dialog. When disabled it hides the button group
 * instead. Cleanup does nothing, so repeated calls are harmless.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.entry.ViewIds;

public class ControlledPageView extends BasePageView {

    /**
     * Created once per view, so every bindControls call reuses the same listener.
     */
    private View.OnKeyListener keyListener = new BackKeyListener(this);

    public ControlledPageView(final Entry entry, final WebDialog host, final WebView webView) {
        super(entry,host,webView);
    }

    @Override
    protected final void bindControls() {
        WebView webView = getWebView();
        if (enabled){
            webView.setOnKeyListener(keyListener);
        }
        WebDialog host = getHost();
        boolean enabled = this.enabled;
        // The host layout must provide this group and the three buttons below, since the casts and
        // calls assume they exist.
        LinearLayout decor = (LinearLayout)host.findViewById(ViewIds.browserButtonGroup);
        if (!enabled){
            decor.setVisibility(View.GONE);
        }
        else {
            ImageButton backButton = (ImageButton) host.findViewById(ViewIds.webViewGoBack);
            ImageButton fwdButton = (ImageButton) host.findViewById(ViewIds.webViewGoForward);
            ImageButton closeButton = (ImageButton)host.findViewById(ViewIds.webViewClose);
            // Each button gets a new listener tied to this view, with the WebView for navigation
            // or the host dialog for closing.
            backButton.setOnClickListener(new BackButtonListener(this,webView));
            fwdButton.setOnClickListener(new ForwardButtonListener(this,webView));
            closeButton.setOnClickListener(new DialogCloseListener(this,host));
        }
    }

    @Override
    protected final void cleanup() {
        /*no-op*/
    }

}
