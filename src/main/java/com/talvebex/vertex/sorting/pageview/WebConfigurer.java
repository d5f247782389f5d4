/*
 * A page handler whose constructor configures the dialog's web view: focus, 100% scale, overlay
 * scrollbars, JavaScript and file access on, zoom off and no caching. It then connects the
 * dialog's progress bar to a ProgressChromeClient and a PageLoadClient that share it. It has no
 * controls to bind; cleanup turns off the zoom controls again.
 */
package com.talvebex.vertex.sorting.pageview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.entry.ViewIds;

@SuppressLint("SetJavaScriptEnabled")
public class WebConfigurer extends BasePageView {
	
	
	public WebConfigurer(Entry entry, WebDialog dialog, WebView webView) {
		super(entry, dialog, webView);
		webView.requestFocus();
		webView.setInitialScale(100);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setRenderPriority(WebSettings.RenderPriority.HIGH);
		s.setSupportZoom(false);
		s.setBuiltInZoomControls(false);
		s.setAllowFileAccess(true);
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The dialog's content view must already be set, or the progress bar lookup returns null.
		ProgressBar progress = (ProgressBar)dialog.findViewById(ViewIds.webViewProgressBar);
		webView.setWebChromeClient(new ProgressChromeClient(this, progress));
		webView.setWebViewClient(new PageLoadClient(this, progress));
	}

	@Override
	protected final void bindControls() {
	}

	@Override
	protected final void cleanup() {
		super.getWebView().getSettings().setBuiltInZoomControls(false);
	}
}
