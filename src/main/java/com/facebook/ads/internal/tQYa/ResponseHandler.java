/*
 * Receives the result of a network call and forwards it to its loader. On a response, or on an
 * error of exactly class r2te5Glt4, it first records the fetch time in AdCache and clears the
 * loader's Htw field. Any other exception skips both steps. Error bodies are parsed with Sq8HD.zac
 * so that a typed error with its own code and message can be reported, with NETWORK_ERROR as the
 * fallback.
 */
package com.facebook.ads.internal.tQYa;

import com.facebook.ads.internal.kkj.zwo.nOIyWAOvpR;
import com.facebook.ads.internal.kkj.zwo.r2te5Glt4;

final class ResponseHandler extends com.facebook.ads.internal.kkj.zwo.J0fmqfwAO {
    final J0fmqfwAO loader;

    ResponseHandler(J0fmqfwAO loader) {
        this.loader = loader;
    }

    @Override
    public final void zac(nOIyWAOvpR response) {
        // A null response is ignored, so the loader gets neither content nor an error.
        if (response != null) {
            String content = response.KVa();
            AdCache.markFetched(this.loader.EXW8);
            this.loader.Htw = null;
            J0fmqfwAO.access$7300(this.loader, content);
        }
    }

    @Override
    public final void zac(Exception error) {
        // This is an exact class match: subclasses of r2te5Glt4 fall through to the generic
        // NETWORK_ERROR at the end, without marking the fetch.
        if (r2te5Glt4.class.equals(error.getClass())) {
            r2te5Glt4 networkError = (r2te5Glt4) error;
            AdCache.markFetched(this.loader.EXW8);
            this.loader.Htw = null;
            try {
                nOIyWAOvpR response = networkError.zac();
                if (response != null) {
                    String content = response.KVa();
                    sjSnQ0TSX baseResponse = Sq8HD.zac(content);
                    if (baseResponse.iG() == RequestType.ERROR) {
                        ErrorResponse errorResponse = (ErrorResponse) baseResponse;
                        String errorMessage = errorResponse.getErrorMessage();
                        com.facebook.ads.internal.mqj.l7D5 errorType = com.facebook.ads.internal.mqj.l7D5.zac(errorResponse.getErrorCode(), com.facebook.ads.internal.mqj.l7D5.ERROR_MESSAGE);
                        // A null message falls back to the raw body text.
                        J0fmqfwAO.access$7200(this.loader, com.facebook.ads.internal.mqj.lPQDHNgD69.zac(errorType, errorMessage == null ? content : errorMessage));
                        return;
                    }
                }
            } catch (org.json.JSONException e) {
                // unparsable body: report as a plain network error below
            }
            // Reached when the body is missing, is not an error payload, or fails to parse.
            J0fmqfwAO.access$7200(this.loader, com.facebook.ads.internal.mqj.lPQDHNgD69.zac(com.facebook.ads.internal.mqj.l7D5.NETWORK_ERROR, networkError.getMessage()));
            return;
        }
        J0fmqfwAO.access$7200(this.loader, com.facebook.ads.internal.mqj.lPQDHNgD69.zac(com.facebook.ads.internal.mqj.l7D5.NETWORK_ERROR, error.getMessage()));
    }
}
