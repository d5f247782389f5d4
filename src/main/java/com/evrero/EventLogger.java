/*
 * Adapts an app-events logger to the HitCallback tracking interface. send joins an event name and
 * its tags into one string and logs it, and call returns its argument unchanged. Any exception is
 * printed rather than thrown.
 */
package com.evrero;

import android.os.Build;

import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.entry.HitCallback;
import com.facebook.appevents.AppEventsLogger;

public final class EventLogger implements HitCallback {
	private Entry activity = null;
	private AppEventsLogger logger;

	public EventLogger(Entry activity) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				this.activity = activity;
				this.logger = AppEventsLogger.newLogger(this.activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Object call(Object obj) {
		return obj;
	}

	@Override
	public final void send(String eventName, Object... tags) {
		try {
			// activity stays null below API 14 or when creating the logger threw, so send then
			// does nothing. A null tag would throw here, and the catch below prints it.
			if (activity != null) {
				String actualEvent = eventName;
				// Append the tags as "name:tag1, tag2, ..."
				if (tags != null && tags.length > 0) {
					StringBuilder builder = new StringBuilder(actualEvent);
					builder.append(":");
					for (int i = 0; i < tags.length; i++) {
						builder.append(tags[i].toString());
						// The separator goes only between tags, so send("win", 3, "hard") logs
						// "win:3, hard".
						if (i < tags.length - 1) {
							builder.append(", ");
						}
					}
					actualEvent = builder.toString();
					builder.delete(0, builder.length());
				}

				this.logger.logEvent(actualEvent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
