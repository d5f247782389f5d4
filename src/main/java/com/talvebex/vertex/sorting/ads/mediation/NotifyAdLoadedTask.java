/*
 * Runs on the UI thread after a Facebook banner error and tells the adapter's host to show its
 * next view.
 */
package com.talvebex.vertex.sorting.ads.mediation;

final class NotifyAdLoadedTask implements Runnable {
    final FacebookBannerListener listener;

    NotifyAdLoadedTask(FacebookBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.getHost().showNextView();
    }
}
