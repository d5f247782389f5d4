/*
 * Subscriber for dHvKQD video events whose handler does nothing; it keeps the renderer it was
 * built with.
 */
package com.facebook.ads;

final class NoOpMediaVideoListener extends com.facebook.ads.internal.view.g.zwo.dHvKQD {
    @Override
    public final void zac(com.facebook.ads.internal.VCk.pRswPTaA event)
    {
    }

    NoOpMediaVideoListener(MediaViewVideoRenderer mediaviewvideorenderer)
    {
        super();
        renderer = mediaviewvideorenderer;
    }

    final MediaViewVideoRenderer renderer;
}
