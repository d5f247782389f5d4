/*
 * Callback pair that receives either an error object or a parsed AdResponse.
 */
package com.facebook.ads.internal.tQYa;

public interface AdLoadListener {
    void onError(com.facebook.ads.internal.mqj.lPQDHNgD69 error);

    void onSuccess(AdResponse adResponse);
}
