// Stand-in for Facebook app events: each event goes to the device log instead of Facebook.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.d("AppEventsLogger", eventName);
	}
}
