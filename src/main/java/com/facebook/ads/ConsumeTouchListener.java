/*
 * Touch listener that reports every event as handled, so the view it is set on swallows all
 * touches; it holds the renderer it was created for.
 */
package com.facebook.ads;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements android.view.View.OnTouchListener {

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    return true;
  }

  final MediaViewVideoRendererWithBackgroundPlayback playback;

  ConsumeTouchListener(MediaViewVideoRendererWithBackgroundPlayback mediaviewvideorendererwithbackgroundplayback)
  {
    playback = mediaviewvideorendererwithbackgroundplayback;
  }
}
