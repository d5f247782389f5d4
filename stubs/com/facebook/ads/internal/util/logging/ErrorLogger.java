// Stand-in for the Audience Network error logger: writes to the device log instead of the ad server.
package com.facebook.ads.internal.util.logging;

import android.content.Context;
import android.util.Log;

public final class ErrorLogger {
	public static void log(Context context, String area, ErrorCodes code, Exception e) {
		Log.w("AudienceNetwork", area + " " + code, e);
	}
}
