/*
 * Routes "browser"-prefixed URLs either to the Play Store app or to an in-app WebDialog. launchUrl
 * strips the prefix; store links open the store directly when it is installed, and anything else
 * is stored and announced to the entry's handler with message 2, after which showDialog builds the
 * dialog for that stored URL. release tears down the dialog's handlers and web view.
 */
package com.talvebex.vertex.sorting.pageview;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.packages.PackageChecker;

public final class BrowserLauncher implements RefreshListener {
	/**
	 * One shared instance, created on the first getInstance call.
	 */
	private static BrowserLauncher instance;
	private String scheme = "browser";
	private String url;
	private WebDialog dialog;
		
	private BrowserLauncher() {
	}

	public static BrowserLauncher getInstance() {
		if (instance == null) {
			instance = new BrowserLauncher();
		}
		return instance;
	}

	public final boolean launchUrl(Entry entry, String url) {
		String packageName = url.substring(this.scheme.length() + 1);
		// A bare "market" in any letter case is ignored, but true is still returned.
		if (!packageName.equalsIgnoreCase("market")) {
			if (PackageChecker.isPackageInstalled(entry,
					"com.android.vending") && (packageName.startsWith("market://")
						|| packageName.startsWith("https://play.google.com/store/apps/details?id="))) {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(packageName + "&referrer=utm_source%3D" +
					entry.getPackageName()));
				marketIntent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				// NEW_TASK lets the store activity start even when entry is not the current
				// foreground task.
				marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				entry.startActivity(marketIntent);
			} else {
				// Kept for showDialog, so the message must be handled before another launchUrl
				// overwrites the URL.
				this.url = packageName;
				Message msg = Message.obtain();
				msg.what = 2;
				entry.getHandler().sendMessage(msg);
			}
		}
		return true;
	}

	public final void showDialog(Entry entry) {
		// Uses whatever URL the last non-store launchUrl stored; before any such call it is null.
		dialog = new WebDialog(entry, url);
		dialog.show();
	}
	
	@Override
	public final void release() {
		if (dialog != null) {
			dialog.destroyHandlers();
			dialog = null;
		}
	}
}
