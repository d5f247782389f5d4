/*
 * A page handler that WebDialog builds by reflection; when the inherited enabled flag is set it
 * registers itself as the web view's download listener, and downloads started in the page reach
 * onDownloadStart, which takes no action.
 */
package com.talvebex.vertex.sorting.pageview;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.talvebex.vertex.entry.Entry;

public class DownloadWebHandler extends BasePageView implements DownloadListener {
	
	public DownloadWebHandler(Entry entry, WebDialog dialog, WebView webView) {
		super(entry, dialog, webView);
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
	}

	@Override
	protected final void bindControls() {
		// When enabled is false the web view keeps its default download handling.
		if (enabled) {
			super.getWebView().setDownloadListener(this);
		}
	}

	@Override
	protected final void cleanup() {
	}
}
