/*
 * Ad payload tagged RequestType.AD, which passes its id, HTML and placement id to the base.
 */
package com.facebook.ads.internal.tQYa;

public final class AdResponse extends sjSnQ0TSX {
    public AdResponse(com.facebook.ads.internal.rBjx.lPQDHNgD69 request, String id, String displayHtml, String placementId) {
        super(RequestType.AD, request, id, displayHtml, placementId);
    }
}
