// Stand-in for the Audience Network video renderer that keeps playing in the background (only the type is used).
package com.facebook.ads;

public class MediaViewVideoRendererWithBackgroundPlayback extends MediaViewVideoRenderer {
}
