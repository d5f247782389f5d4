// Stand-in for Play's billing service: answers unpaid (user cancelled); only a test's own setPurchase makes one purchase paid.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {
	private final Context context;
	private final Map<String, Intent> paid = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();

	public InAppBillingService(Context context) {
		this.context = context;
	}

	/** For tests: the next buy of sku answers paid with this signed data, until it is consumed. */
	public void setPurchase(String sku, String token, String purchaseData, String signature) {
		Intent result = new Intent();
		result.putExtra("RESPONSE_CODE", 0);
		result.putExtra("INAPP_PURCHASE_DATA", purchaseData);
		result.putExtra("INAPP_DATA_SIGNATURE", signature);
		paid.put(sku, result);
		tokens.put(token, sku);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
	}

	/** Unpaid: code 1 (user cancelled). Paid: a buy intent whose saved intent is the result to deliver. */
	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		Intent result = paid.get(sku);
		bundle.putInt("RESPONSE_CODE", result == null ? 1 : 0);
		if (result != null)
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, result, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	/** 0 once for a paid purchase's token, then 8 (not owned). */
	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		String sku = tokens.remove(purchaseToken);
		return sku != null && paid.remove(sku) != null ? 0 : 8;
	}
}
