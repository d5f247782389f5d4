package com.talvebex.vertex.sorting.billing.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Play reports it: the signed JSON and the fields read from it.
 */
public final class Purchase {
    final String originalJson;
    final String token;
    public final String sku;

    Purchase(final String json) throws JSONException {
        final JSONObject data = new JSONObject(json);
        this.originalJson = json;
        this.sku = data.optString("productId");
        this.token = data.optString("token", data.optString("purchaseToken"));
    }

    @Override
    public final String toString() {
        return "PurchaseInfo: " + originalJson;
    }
}
