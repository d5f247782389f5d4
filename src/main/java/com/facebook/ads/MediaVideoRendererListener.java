/*
 * Video event subscriber that, on each event, calls zac(false) on what the renderer's zac field
 * returns from iG(), skipping this while that field is null.
 */
package com.facebook.ads;

final class MediaVideoRendererListener extends com.facebook.ads.internal.view.g.zwo.pRswPTaA {
    @Override
    public final void zac(com.facebook.ads.internal.VCk.pRswPTaA event)
    {
        if(renderer.zac != null)
        {
            renderer.zac.iG().zac(false);
        }
    }

    MediaVideoRendererListener(MediaViewVideoRenderer mediavideorenderer)
    {
        super();
        renderer = mediavideorenderer;
    }

    final MediaViewVideoRenderer renderer;
}
