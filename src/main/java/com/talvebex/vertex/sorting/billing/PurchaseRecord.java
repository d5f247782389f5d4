/*
 * Plain mutable holder of one purchase's order id, token, callback, code, payload and product id.
 */
package com.talvebex.vertex.sorting.billing;

import com.talvebex.platform.billing.BillingCallback;

public final class PurchaseRecord {
    public String orderId;
    public String token;
    public BillingCallback listener;
    public int code;
    public Object payload;
    public String productId;
}
