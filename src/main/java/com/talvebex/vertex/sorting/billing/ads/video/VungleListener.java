package com.talvebex.vertex.sorting.billing.ads.video;

import com.vungle.publisher.EventListener;

/**
 * Vungle event listener that forwards only the end of an ad. VungleAdProvider's listener gets true
 * for a complete view and false otherwise, whether or not the call to action was clicked. All
 * other events are ignored.
 */
final class VungleListener implements EventListener {
  final VungleAdProvider adapter;

  VungleListener(VungleAdProvider adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onAdEnd(boolean isCompleteView, boolean isCTAClicked) {
    if (adapter.listener != null) {
      adapter.listener.onAdFinished(isCompleteView);
    }
  }

  @Override
  public final void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
  }

  @Override
  public final void onAdStart() {
  }

  @Override
  public final void onAdUnavailable(String reason) {
  }

  @Override
  public final void onAdPlayableChanged(boolean isPlayable) {
  }
}
