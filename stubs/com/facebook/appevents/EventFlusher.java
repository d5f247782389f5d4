// Stand-in for Facebook app events' flush: events are not queued here, so there is nothing to flush.
package com.facebook.appevents;

final class EventFlusher {
	static void flush() {
	}
}
