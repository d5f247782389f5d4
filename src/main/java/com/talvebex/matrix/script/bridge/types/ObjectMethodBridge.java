/*
 * Bridges item clicks to script by calling the named function with the target and the
 * ItemClickEvent; the script's result is discarded and any exception is printed.
 */
package com.talvebex.matrix.script.bridge.types;

import com.talvebex.matrix.script.bridge.ScriptHost;
import com.talvebex.zwo.ui.ItemClickEvent;
import com.talvebex.zwo.ui.ItemEventHandler;

public final class ObjectMethodBridge extends ItemEventHandler {
	private ScriptHost host;
	private String functionName;

	public ObjectMethodBridge(final ScriptHost host, final String functionName) {
		this.host = host;
		this.functionName = functionName;
	}

	@Override
	public final void onItemClick(final Object target, final ItemClickEvent args) {
		try {
			this.host.callFunction(this.functionName, target, args);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}
}
