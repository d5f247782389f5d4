package com.talvebex.vertex.sorting.billing.ads.video;

/**
 * Runs on the UI thread from FacebookAdapter.show. It returns if the ad was released in between;
 * otherwise it calls xQu() and tracks an event with the same name string that getNetworkName
 * returns.
 */
final class FacebookShowTask implements Runnable {
  final FacebookAdapter adapter;

  FacebookShowTask(FacebookAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    if (adapter.facebookAd == null) {
      return;
    }
    adapter.facebookAd.xQu();
    adapter.entry.trackEvent(com.talvebex.vertex.AttributeList.lines[61], com.talvebex.vertex.AttributeList.lines[69]);
  }
}
