/*
 * Runnable whose run calls the static EventFlusher.flush and nothing else.
 */
package com.facebook.appevents;

final class FlushTask implements Runnable {
    FlushTask() {
    }

    @Override
    public final void run() {
        EventFlusher.flush();
    }
}
