// Stand-in for Google Mobile Ads' internal client logger (obfuscated name kept as the SDK copies call it).
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzb {
	private zzb() {
	}

	public static void zzcx(String message) {
		Log.w("Ads", message);
	}
}
