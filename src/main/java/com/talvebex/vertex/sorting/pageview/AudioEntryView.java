/*
 * Keeps an entry and a newly created MediaPlayer, and registers a MediaStopper built on this
 * object as the web view's stop handler.
 */
package com.talvebex.vertex.sorting.pageview;

import android.media.MediaPlayer;

import com.talvebex.vertex.entry.Entry;

public final class AudioEntryView extends BaseWebHelper {

    private Entry entry;
    MediaPlayer player = new MediaPlayer();

    public AudioEntryView(final Entry entry, final MarketAwareWebView webView) {
        this.entry = entry;
        webView.setStopHandler(new MediaStopper(this));
    }
}
