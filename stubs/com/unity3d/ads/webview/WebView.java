// Stand-in for Unity Ads' WebView: only the debugging switch the app sets; there is no ad web view here.
package com.unity3d.ads.webview;

public class WebView {
	public static void setWebContentsDebuggingEnabled(boolean enabled) {
	}
}
