// Stand-in for Unity Ads' WebView: Android's WebView under the SDK's name (the app calls its static setWebContentsDebuggingEnabled).
package com.unity3d.ads.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
	public WebView(Context context) {
		super(context);
	}
}
