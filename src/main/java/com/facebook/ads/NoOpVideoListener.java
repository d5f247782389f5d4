/*
 * Subscriber for lPQDHNgD69 video events that ignores every event and keeps the renderer it was
 * built with.
 */
package com.facebook.ads;

final class NoOpVideoListener extends com.facebook.ads.internal.view.g.zwo.lPQDHNgD69
{
  NoOpVideoListener(MediaViewVideoRenderer mediaviewvideorenderer)
  {
    super();
    renderer = mediaviewvideorenderer;
  }

  @Override
  public final void zac(com.facebook.ads.internal.VCk.pRswPTaA event) {}

  final MediaViewVideoRenderer renderer;
}
