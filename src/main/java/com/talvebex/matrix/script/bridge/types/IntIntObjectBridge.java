/*
 * Passes a billing callback's error code, callback id and payload to the named script function,
 * then calls StateSync.flush; since invokeScript catches script failures, the flush runs whether
 * or not the script succeeded.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.matrix.state.StateSync;
import com.talvebex.platform.billing.BillingCallback;

public final class IntIntObjectBridge extends ScriptBridge implements
		BillingCallback {
	public IntIntObjectBridge(final ScriptHost v, final String name) {
		super(v, name);
	}

	@Override
	public final void onBilling(final int errorCode, final int callbackId,
			final Object payload) {
		super.invokeScript(errorCode, callbackId, payload);
		StateSync.flush();
	}

}
