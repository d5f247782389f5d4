/*
 * A WebView that sends Play Store links to the store app when it is installed and loads everything
 * else itself. It exposes an AudioEntryView to page JavaScript, and before every load, reload,
 * history step or destroy it runs an optional stop handler, so a PageAction such as MediaStopper
 * can halt playing audio whenever the page changes.
 */
package com.talvebex.vertex.sorting.pageview;

import android.webkit.WebView;
import android.widget.Toast;

import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.packages.PackageChecker;

public final class MarketAwareWebView extends WebView {
	private Entry entry;
	private PageAction stopHandler;
	
	public MarketAwareWebView(Entry entry) {
		super(entry);
		this.entry = entry;
		// Page scripts reach the AudioEntryView under the name local_obj.
		super.addJavascriptInterface(new AudioEntryView(entry, this), "local_obj");
	}

	@Override
	public final void loadUrl(String url) {
		try {
			// Store pages go to the store only when it is installed; otherwise they load here.
			if ((url.startsWith("market://") ||
				url.startsWith("https://play.google.com/store/apps/details?id="))
					&& PackageChecker.isPackageInstalled(entry, "com.android.vending")) {
				try {
					String pckgName = url;
					if (pckgName.contains("&")) {
						pckgName = url.substring(0, url.indexOf("&"));
					}
					BrowserLauncher.getInstance().launchUrl(entry,
							"browser " + pckgName);
				} catch (Exception e) {
					Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				super.loadUrl(url);
			}
			// Runs after either branch, including when the load was sent to the store instead.
			if (stopHandler != null) {
				stopHandler.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setStopHandler(PageAction stopHandler) {
		this.stopHandler = stopHandler;
	}

	@Override
	public final void reload() {
		if (stopHandler != null) {
			stopHandler.execute();
		}
		super.reload();
	}

	@Override
	public final void goBack() {
		if (stopHandler != null) {
			stopHandler.execute();
		}
		super.goBack();
	}

	@Override
	public final void goForward() {
		if (stopHandler != null) {
			stopHandler.execute();
		}
		super.goForward();
	}

	@Override
	public final void destroy() {
		if (stopHandler != null) {
			stopHandler.execute();
		}
		super.destroy();
	}
}
