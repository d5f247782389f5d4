package com.talvebex.platform.billing;

/**
 * Receives the outcome of a purchase or rewarded video: result code, the caller's id and its payload.
 */
public interface BillingCallback {
	void onBilling(int code, int id, Object payload);
}
