// Stand-in for AppLovin's AppLovinSdk: initialization does nothing.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
	public static final int NO_FILL = 204;

	private AppLovinSdk() {
	}

	public static void initializeSdk(Context context) {
	}
}
