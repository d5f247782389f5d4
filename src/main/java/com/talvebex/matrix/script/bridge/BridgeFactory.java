/*
 * Hands out script bridges for five platform callback types, each bound to one ScriptHost and a
 * script function name. Each new* method first looks the name up in the map for its callback type
 * and otherwise builds the matching bridge, so platform code gets an object that forwards its
 * callback arguments to the named script function.
 */
package com.talvebex.matrix.script.bridge;

import com.talvebex.matrix.script.bridge.types.BoolStringBridge;
import com.talvebex.matrix.script.bridge.types.FloatArrayBridge;
import com.talvebex.matrix.script.bridge.types.IntIntObjectBridge;
import com.talvebex.matrix.script.bridge.types.IntStringBridge;
import com.talvebex.matrix.script.bridge.types.ObjectBridge;
import com.talvebex.platform.billing.BillingCallback;
import com.talvebex.platform.callback.ResultCallback;
import com.talvebex.platform.files.FileListener;
import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.platform.results.FloatArrayListener;
import com.talvebex.platform.results.ResultListener;

import java.util.HashMap;

public final class BridgeFactory implements RefreshListener {
	/**
	 * Every bridge built here gets this host; release sets it to null.
	 */
	private ScriptHost host;
	/**
	 * These five maps are keyed by function name, one per callback type; a value read from a map
	 * is cast to that type's interface, so anything stored in it must implement that interface.
	 */
	private HashMap fileListeners;
	private HashMap resultCallbacks;
	private HashMap billingCallbacks;
	private HashMap resultListeners;
	private HashMap floatArrayListeners;

	public BridgeFactory(final ScriptHost v) {
		this.host = v;
		this.fileListeners = new HashMap();
		this.resultCallbacks = new HashMap();
		this.billingCallbacks = new HashMap();
		this.resultListeners = new HashMap();
		this.floatArrayListeners = new HashMap();
	}

	public final ResultCallback newObjectBridge(final String name) {
		// On a hit the stored bridge is returned as is; on a miss a new ObjectBridge is built and
		// returned without being put into the map, so two calls with the same unmapped name give
		// two distinct bridges.
		ResultCallback bridge = (ResultCallback) this.resultCallbacks.get(name);
		if (bridge == null)
			bridge = new ObjectBridge(this.host, name);
		return bridge;
	}

	public final FileListener newIntStringBridge(final String name) {
		FileListener bridge = (FileListener) this.fileListeners.get(name);
		if (bridge == null)
			bridge = new IntStringBridge(this.host, name);
		return bridge;
	}

	public final BillingCallback newIntObjectBridge(final String name) {
		BillingCallback bridge = (BillingCallback) this.billingCallbacks.get(name);
		if (bridge == null)
			bridge = new IntIntObjectBridge(this.host, name);
		return bridge;
	}

	public final ResultListener newBoolStringBridge(final String name) {
		ResultListener bridge = (ResultListener) this.resultListeners.get(name);
		if (bridge == null)
			bridge = new BoolStringBridge(this.host, name);
		return bridge;
	}

	public final FloatArrayListener newFloatArrayBridge(final String name) {
		FloatArrayListener bridge = (FloatArrayListener) this.floatArrayListeners.get(name);
		if (bridge == null)
			bridge = new FloatArrayBridge(this.host, name);
		return bridge;
	}

	@Override
	public final void release() {
		// Host and maps end up null, so the new* methods must not be called after release.
		this.host = null;
		this.fileListeners.clear();
		this.fileListeners = null;
		this.resultCallbacks.clear();
		this.resultCallbacks = null;
		this.billingCallbacks.clear();
		this.billingCallbacks = null;
		this.resultListeners.clear();
		this.resultListeners = null;
		this.floatArrayListeners.clear();
		this.floatArrayListeners = null;
	}

}
